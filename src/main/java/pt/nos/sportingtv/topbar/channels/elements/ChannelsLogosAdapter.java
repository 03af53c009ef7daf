/*
 * Lays out channels as a grid of rows with three logo cells each. The constructor copies the
 * channel list, and getCount and getView both map a row to the channels at position*3 through
 * position*3+2. Each row view keeps an MViewHolder in its tag, and each cell's tag holds the
 * service id of the channel it shows. A tap passes that id to the ChannelsActivity through
 * returnFromChannels. Logos load asynchronously with Picasso: the channel name text shows until
 * the logo arrives, and stays if the load fails.
 */
package pt.nos.sportingtv.topbar.channels.elements;

import android.content.Context;
import android.graphics.Point;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

import pt.nos.sportingtv.R;
import pt.nos.sportingtv.StaticClass;
import pt.nos.sportingtv.basicElements.NosTextView;
import pt.nos.sportingtv.services.channels.entities.Channel;
import pt.nos.sportingtv.topbar.ChannelsActivity;
import pt.nos.sportingtv.utils.Mage;

public class ChannelsLogosAdapter extends BaseAdapter {
	private List<Channel> chnLst = null;
	/**
	 * Cells per row. It sets both the row count and the first channel index of each row, and it
	 * must match the three cells that MViewHolder finds in the row layout.
	 */
	private int ENTRIES_PER_LINE = 3;
	private ChannelsActivity glue = null;
	LayoutInflater inflater;
	Context mctx = null;
	private int width;
	private int height;

	/**
	 * Caches the three cells of one inflated row and their logo, availability title and name
	 * views, so findViewById runs once per row view rather than on every bind. Click listeners are
	 * attached once here and read the cell tag at tap time, so they follow whichever channel
	 * getView last bound to the cell.
	 */
	class MViewHolder {
		View pos1;
		ImageView logo1;
		View pos2;
		ImageView logo2;
		View pos3;
		ImageView logo3;
		NosTextView title1;
		NosTextView title2;
		NosTextView title3;
		NosTextView logoName1;
		NosTextView logoName2;
		NosTextView logoName3;

		public MViewHolder(View item) {
			pos1 = item.findViewById(R.id.logo1);
			pos2 = item.findViewById(R.id.logo2);
			pos3 = item.findViewById(R.id.logo3);

			logo1 = (ImageView) pos1.findViewById(R.id.logo);
			pos1.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The tag is the channel service id set in getView.
					String sId = v.getTag().toString();
					glue.returnFromChannels(sId);
				}
			});

			logo2 = (ImageView) pos2.findViewById(R.id.logo);
			pos2.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					String sId = v.getTag().toString();
					glue.returnFromChannels(sId);
				}
			});

			logo3 = (ImageView) pos3.findViewById(R.id.logo);
			pos3.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					String sId = v.getTag().toString();
					glue.returnFromChannels(sId);
				}
			});

			title1 = (NosTextView) pos1.findViewById(R.id.title);
			title2 = (NosTextView) pos2.findViewById(R.id.title);
			title3 = (NosTextView) pos3.findViewById(R.id.title);
			logoName1 = (NosTextView) pos1.findViewById(R.id.logoName);
			logoName2 = (NosTextView) pos2.findViewById(R.id.logoName);
			logoName3 = (NosTextView) pos3.findViewById(R.id.logoName);
		}
	}

	public ChannelsLogosAdapter(List<Channel> chnLst, Context mCtx, ChannelsActivity glue) {
		super();
		// Copying means later changes to the caller's list do not show in this adapter.
		this.chnLst = new ArrayList<Channel>(chnLst);

		this.mctx = mCtx;
		this.glue = glue;

		inflater = (LayoutInflater) mCtx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		WindowManager wm = (WindowManager) mCtx.getSystemService(Context.WINDOW_SERVICE);
		Display display = wm.getDefaultDisplay();
		Point size = new Point();
		display.getSize(size);
		int screenWidth = size.x;

		int width;
		// Width is a third of the screen minus 8 pixels, capped at 112. A 300 px screen gives
		// (300-8)/3 = 97; a 1080 px screen gives 357, which is capped to 112.
		if (((screenWidth - 8) / 3) > 112) {
			width = 112;
		} else {
			width = (screenWidth - 8) / 3;
		}

		this.width = width;

		// Height keeps a 1.6 ratio, so 112 gives 70 and 97 gives 60 after truncation.
		this.height = (int) (width / 1.60);
	}

	@Override
	public int getCount() {
		// Rounds up so a partial last row still shows: 7 channels give (7+2)/3 = 3 rows, 6 give 2,
		// and none give 0.
		return (chnLst.size() + ENTRIES_PER_LINE - 1) / ENTRIES_PER_LINE;
	}

	@Override
	public Object getItem(int position) {
		// Rows have no single backing object; getView reads the channel list directly.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		MViewHolder holder = null;

		if (convertView == null) {
			// Only new row views build a holder; recycled ones reuse the holder stored in their
			// tag.
			convertView = inflater.inflate(R.layout.channels_logo_entry, null);
			holder = new MViewHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (MViewHolder) convertView.getTag();
		}

		// First channel of the row: row 2 starts at channel 6 and may show channels 6, 7 and 8.
		int realIdx = position * ENTRIES_PER_LINE;

		if (realIdx < chnLst.size()) {
			MViewHolder holder1 = holder; // picasso needs a final object
			Channel chn = chnLst.get(realIdx);
			// The title reads Disponível when playback is enabled for the channel, and a single
			// space otherwise.
			holder.title1.setText((chn.getPersonalSettings().isIsPlaybackEnabled() ? "Disponível" : " "));
			holder.logoName1.setText(chn.getName());
			// The name is made visible again before each load because a recycled cell may still
			// carry GONE from an earlier successful load.
			holder.logoName1.setVisibility(View.VISIBLE);
			// The logo address is built from the bootstrap's mage service, the app client id and
			// the channel's first image, so each channel needs at least one image.
			String mageUrl = Mage.getUrl(StaticClass.getMyBootstrap().getService("mage").getUrl(), StaticClass.getMyBootstrap().getAppClientId(), chn.getImages().get(0).getUrl());
			Picasso.with(mctx).load(mageUrl).into(holder.logo1, new Callback() {
				@Override
				public void onError() {
					holder1.logoName1.setVisibility(View.VISIBLE);
				}

				@Override
				public void onSuccess() {
					holder1.logoName1.setVisibility(View.GONE);
				}
			});
			holder.pos1.setTag(chn.getServiceId());
			// When a row has fewer than three channels, the unused cells are hidden, untagged and
			// take no tap.
			holder.pos2.setVisibility((realIdx + 1) < chnLst.size() ? View.VISIBLE : View.INVISIBLE);
			holder.pos3.setVisibility((realIdx + 2) < chnLst.size() ? View.VISIBLE : View.INVISIBLE);
			// Clearing the tags stops a recycled row from keeping the service id of a channel from
			// its previous position.
			holder.pos2.setTag(null);
			holder.pos3.setTag(null);

			// The third cell is only checked inside this branch, since a third channel implies a
			// second.
			if ((realIdx + 1) < chnLst.size()) {
				chn = chnLst.get(realIdx + 1);
				holder.title2.setText((chn.getPersonalSettings().isIsPlaybackEnabled() ? "Disponível" : " "));
				holder.logoName2.setText(chn.getName());
				holder.logoName2.setVisibility(View.VISIBLE);
				mageUrl = Mage.getUrl(StaticClass.getMyBootstrap().getService("mage").getUrl(), StaticClass.getMyBootstrap().getAppClientId(), chn.getImages().get(0).getUrl());
				Picasso.with(mctx).load(mageUrl).into(holder.logo2, new Callback() {
					@Override
					public void onError() {
						holder1.logoName2.setVisibility(View.VISIBLE);
					}

					@Override
					public void onSuccess() {
						holder1.logoName2.setVisibility(View.GONE);
					}
				});
				holder.pos2.setTag(chn.getServiceId());

				if ((realIdx + 2) < chnLst.size()) {
					chn = chnLst.get(realIdx + 2);
					holder.title3.setText((chn.getPersonalSettings().isIsPlaybackEnabled() ? "Disponível" : " "));
					holder.logoName3.setText(chn.getName());
					holder.logoName3.setVisibility(View.VISIBLE);
					mageUrl = Mage.getUrl(StaticClass.getMyBootstrap().getService("mage").getUrl(), StaticClass.getMyBootstrap().getAppClientId(), chn.getImages().get(0).getUrl());
					Picasso.with(mctx).load(mageUrl).into(holder.logo3, new Callback() {
						@Override
						public void onError() {
							holder1.logoName3.setVisibility(View.VISIBLE);
						}

						@Override
						public void onSuccess() {
							holder1.logoName3.setVisibility(View.GONE);
						}
					});
					holder.pos3.setTag(chn.getServiceId());
				}
			}
		} // end if
		return convertView;
	}
}
