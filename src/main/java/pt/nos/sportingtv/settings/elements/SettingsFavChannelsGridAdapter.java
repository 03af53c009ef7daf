/*
 * Feeds a grid of channel tiles, each inflated from a layout whose icon, name and logo views are
 * cached in a holder kept as the view's tag. For each position the channel's upper-cased name is
 * shown and its first image is loaded through Picasso from a Mage.getUrl address. The favourite
 * flag in the channel's personal settings picks the icon and whether the tile is drawn at full or
 * faded opacity. The name serves as the tile's label until the logo loads.
 */
package pt.nos.sportingtv.settings.elements;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import java.util.List;

import pt.nos.sportingtv.R;
import pt.nos.sportingtv.StaticClass;
import pt.nos.sportingtv.basicElements.NosTextView;
import pt.nos.sportingtv.services.channels.entities.Channel;
import pt.nos.sportingtv.utils.Mage;

public class SettingsFavChannelsGridAdapter extends BaseAdapter {
    //-----------------------------------------------------------------------------------------
    // Variables
    //-----------------------------------------------------------------------------------------
    private List<Channel> channels;
    private Context mctx;
    private LayoutInflater inflater;

    //-----------------------------------------------------------------------------------------
    // Constructor
    //-----------------------------------------------------------------------------------------
    public SettingsFavChannelsGridAdapter(List<Channel> channels, Context ctx) {
        this.channels = channels;
        mctx = ctx;
        //-----
        inflater = (LayoutInflater) mctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    //-----------------------------------------------------------------------------------------
    // Main methods
    //-----------------------------------------------------------------------------------------
    public int getCount() {
        return channels.size();
    }

    public Channel getItem(int position) {
        return channels.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        Channel channel = channels.get(position);

        //-----
        final MViewHolder holder;
        // A convert view without a holder tag is treated like no view at all and re-inflated, so
        // the cast in the else branch only ever meets holders.
        if(convertView == null || !(convertView.getTag() instanceof MViewHolder)) {
            convertView = inflater.inflate(R.layout.settings_favchannel_item, null);
            holder = new MViewHolder(convertView);
            //-----
            convertView.setTag(holder);
        } else
            holder = (MViewHolder) convertView.getTag();
        // The name is made visible again on every bind because a reused tile may have hidden it
        // after an earlier logo loaded.
        holder.nameTextView.setText(channel.getName().toUpperCase());
        holder.nameTextView.setVisibility(View.VISIBLE);

        //-----
        String url = Mage.getUrl(StaticClass.getMyBootstrap().getService("mage").getUrl(),
                StaticClass.getMyBootstrap().getAppClientId(), channel.getImages().get(0).getUrl());
        // The logo is cleared before the load so a reused tile does not show the previous
        // channel's logo in the meantime.
        holder.logoImageView.setImageResource(android.R.color.transparent);
        Picasso.with(mctx).load(url).into(holder.logoImageView, new Callback() {
            public void onSuccess() {
                // Only a successful load hides the name; on error the text stays as the tile's
                // label.
                holder.nameTextView.setVisibility(View.GONE);
            }
            public void onError() {}
        });

        //-----
        if(channel.getPersonalSettings().isIsFavourite()) {
            holder.iconImageView.setImageResource(R.drawable.settings_favourite_icon_on);
            //-----
            holder.nameTextView.setAlpha(1f);
            holder.logoImageView.setAlpha(1f);
        } else {
            holder.iconImageView.setImageResource(R.drawable.settings_favourite_icon_off);
            //-----
            holder.nameTextView.setAlpha(.4f);
            holder.logoImageView.setAlpha(.4f);
        }
        //-----
        return convertView;
    }

    /**
     * Holds the three child views looked up once at inflation, so later binds skip findViewById.
     */
    class MViewHolder {
        private ImageView iconImageView;
        private NosTextView nameTextView;
        private ImageView logoImageView;

        public MViewHolder(View v) {
            iconImageView = (ImageView) v.findViewById(R.id.settings_favchannel_icon_imageview);
            nameTextView = (NosTextView) v.findViewById(R.id.settings_favchannel_name_textview);
            logoImageView = (ImageView) v.findViewById(R.id.settings_favchannel_logo_imageview);
        }
    }
}
