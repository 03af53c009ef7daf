/*
 * An EPG poster that stands for a group of items rather than one program. It reuses EpgPoster's
 * layout and fields but replaces updateItem: the title and tile image come from the NodeItem
 * itself, and the episode line shows how many sub-items it holds.
 */
package pt.nos.sportingtv.basicElements.posters;

import android.content.Context;
import android.widget.FrameLayout;

import com.squareup.picasso.Picasso;

import java.util.List;

import pt.nos.sportingtv.R;
import pt.nos.sportingtv.StaticClass;
import pt.nos.sportingtv.services.entities.NodeItem;
import pt.nos.sportingtv.utils.Mage;

public class EpgAggregatorPoster extends EpgPoster {

	public EpgAggregatorPoster(Context context, NodeItem nodeItem, int width,
			int height) {
		super(context, nodeItem, width, height);
	}
	
	/**
	 * The chosen string gets the count as its format argument. For example, 1 sub-item picks
	 * recording_one_episode, while 0 or 3 pick recording_multi_episode, formatted with 0 or 3. A
	 * null list would throw here.
	 */
	private String getEpisodeString(List<NodeItem> nodeItems) {
		
		int resId = R.string.recording_multi_episode;
		if (nodeItems.size() == 1) {
			resId = R.string.recording_one_episode;
		}
		return context.getString(resId, nodeItems.size());
	}
	
	/**
	 * This override runs from inside EpgPoster's constructor, after the parent's fields and views
	 * are set, so it can use them. Any field declared in this subclass would not yet be
	 * initialised when it runs.
	 */
	@Override
	protected void updateItem() {		
		coverContainerLayout.setMinimumWidth(width);
		coverContainerLayout.setMinimumHeight(height);

		titleTextView.setText(nodeItem.getTitle());
		
		// The text is set unconditionally, so the episode line always shows a count, unlike the
		// parent, which leaves it unset without season and episode.
		episodeTextView.setText(getEpisodeString(nodeItem.getSubNodeItems()));
		
		FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) coverImageView
				.getLayoutParams();

		params.width = width;
		params.height = height;

		coverImageView.setLayoutParams(params);

		// The image comes from the item's tile image, not its content images, with the EPG
		// placeholder used when the tile image or its URL is missing.
		if (nodeItem.getTileImage() != null
				&& nodeItem.getTileImage().getUrl() != null) {
			String url = Mage.getUrl(StaticClass.getMyBootstrap()
					.getService("mage").getUrl(), StaticClass.getMyBootstrap()
					.getAppClientId(), nodeItem.getTileImage().getUrl(), width,
					height);
			Picasso.with(context).load(url)
					.placeholder(R.drawable.placeholder_epg).resize(width, height)
					.into(coverImageView);
		} else {
			Picasso.with(context).load(R.drawable.placeholder_epg)
					.resize(width, height).into(coverImageView);
		}
	}

}
