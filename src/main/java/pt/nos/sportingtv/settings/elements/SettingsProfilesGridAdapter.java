/*
 * Feeds a grid of profile tiles. Position 0 is always the create-profile tile, and later positions
 * show a profile's avatar and upper-cased nickname. Each tile's height comes from the screen
 * width, a column count picked by the tablet flag and dimension resources, and on phones also from
 * the nickname text's measured height. Tiles are inflated once and reused through a holder stored
 * as the view's tag, and avatars load through Picasso from a Mage.getUrl address.
 */
package pt.nos.sportingtv.settings.elements;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;

import java.util.List;

import pt.nos.sportingtv.AppInstance;
import pt.nos.sportingtv.R;
import pt.nos.sportingtv.StaticClass;
import pt.nos.sportingtv.basicElements.NosTextView;
import pt.nos.sportingtv.services.entities.Profile;
import pt.nos.sportingtv.utils.Mage;
import pt.nos.sportingtv.utils.ScreenRelativeMeasures;

public class SettingsProfilesGridAdapter extends BaseAdapter {
    //-----------------------------------------------------------------------------------------
    // Variables
    //-----------------------------------------------------------------------------------------
    private List<Profile> profiles;
    private Context mctx;
    private AppInstance appInstance;
    private LayoutInflater inflater;

    //-----------------------------------------------------------------------------------------
    // Constructor
    //-----------------------------------------------------------------------------------------
    public SettingsProfilesGridAdapter(List<Profile> profiles, Context ctx, AppInstance appInstance) {
        this.profiles = profiles;
        mctx = ctx;
        this.appInstance = appInstance;
        //-----
        inflater = (LayoutInflater) mctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    //-----------------------------------------------------------------------------------------
    // Main methods
    //-----------------------------------------------------------------------------------------
    public int getCount() {
        return profiles.size();
    }

    public Profile getItem(int position) {
        return profiles.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        Profile profile = profiles.get(position);

        boolean isTab = appInstance.isTab();
        int width = (int) new ScreenRelativeMeasures(mctx).getMyWidth();
        int numberColumns = 0;
        //-----
        if(isTab) numberColumns = 4;
        else numberColumns = 2;
        //-----
        int horizontalPadding = mctx.getResources().getDimensionPixelSize(R.dimen.settings_change_profile_horizontal_padding);
        mctx.getResources().getDimensionPixelSize(R.dimen.settings_change_profile_vertical_padding);
        int margin = mctx.getResources().getDimensionPixelSize(R.dimen.settings_change_profile_margin);
        // Avatar side is the width minus both margins and the gaps between columns, split over the
        // columns. For example, tablet width 1600, margin 20 and padding 10 give (1600 - 40 - 30)
        // / 4 = 382 px.
        int avatarSize = (width - margin*2 - (numberColumns-1)*horizontalPadding) / numberColumns;
        //-----
        final MViewHolder holder;
        if(convertView == null || !(convertView.getTag() instanceof MViewHolder)) {
            convertView = inflater.inflate(R.layout.settings_profile_item, null);
            holder = new MViewHolder(convertView);
            //-----
            convertView.setTag(holder);
        } else
            holder = (MViewHolder) convertView.getTag();
        //-----
        if(position == 0) {
            holder.avatarImageView.setImageResource(R.drawable.settings_profile_create);
            holder.nicknameTextView.setText("CRIAR PERFIL");
        } else {
            holder.avatarImageView.setImageResource(R.drawable.profile);
            // Avatar, image and URL are each checked, so a profile lacking any of them keeps the
            // default picture set just above.
            if(profile.getAvatar() != null && profile.getAvatar().getImage() != null && profile.getAvatar().getImage().getUrl() != null) {
                String url = Mage.getUrl(StaticClass.getMyBootstrap().getService("mage").getUrl(),
                        StaticClass.getMyBootstrap().getAppClientId(), profile.getAvatar().getImage().getUrl());
                Picasso.with(mctx).load(url).into(holder.avatarImageView);
            }
            holder.nicknameTextView.setText(profile.getNickname().toUpperCase());
        }
        //-----
        holder.nicknameTextView.measure(0,0);
        int height = 0;
        // On a tablet the extra height equals the avatar side, so the row is 2 × avatarSize tall
        // (764 px in the example above). On a phone it is avatarSize plus the nickname's measured
        // height.
        if(isTab) height = avatarSize;
        else height = holder.nicknameTextView.getMeasuredHeight();
        convertView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, avatarSize + height));
        // The horizontal padding dimension is applied to all four sides of the tile.
        convertView.setPadding(horizontalPadding, horizontalPadding, horizontalPadding, horizontalPadding);
        //-----
        return convertView;
    }

    /**
     * Caches the avatar and nickname views found once at inflation.
     */
    class MViewHolder {
        private ImageView avatarImageView;
        private NosTextView nicknameTextView;

        public MViewHolder(View v) {
            avatarImageView = (ImageView) v.findViewById(R.id.settings_profile_item_avatar_imageview);
            nicknameTextView = (NosTextView) v.findViewById(R.id.settings_profile_item_nickname_textview);
        }
    }
}
