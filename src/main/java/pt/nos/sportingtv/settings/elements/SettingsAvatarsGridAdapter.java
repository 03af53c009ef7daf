/*
 * Supplies a grid with one square ImageView per avatar. Each cell's side is computed from the
 * screen width, a column count chosen by the tablet flag, and two dimension resources. The picture
 * is fetched through Picasso from a URL that Mage.getUrl builds out of the bootstrap's "mage"
 * service, the app client id and the avatar's image path. Views handed back by the grid are
 * reused, and positions double as item ids.
 */
package pt.nos.sportingtv.settings.elements;

import android.content.Context;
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
import pt.nos.sportingtv.services.profile.entities.Avatar;
import pt.nos.sportingtv.utils.Mage;
import pt.nos.sportingtv.utils.ScreenRelativeMeasures;

public class SettingsAvatarsGridAdapter extends BaseAdapter {
    //-----------------------------------------------------------------------------------------
    // Variables
    //-----------------------------------------------------------------------------------------
    private List<Avatar> avatars;
    private Context mctx;
    private AppInstance appInstance;

    //-----------------------------------------------------------------------------------------
    // Constructor
    //-----------------------------------------------------------------------------------------
    public SettingsAvatarsGridAdapter(List<Avatar> avatars, Context ctx, AppInstance appInstance) {
        this.avatars = avatars;
        mctx = ctx;
        this.appInstance = appInstance;
    }

    //-----------------------------------------------------------------------------------------
    // Main methods
    //-----------------------------------------------------------------------------------------
    public int getCount() {
        return avatars.size();
    }

    public Avatar getItem(int position) {
        return avatars.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        ImageView imageView;
        Avatar avatar = avatars.get(position);

        boolean isTab = appInstance.isTab();
        int width = (int) new ScreenRelativeMeasures(mctx).getMyWidth();
        int numberColumns = 0;
        //-----
        if(isTab) numberColumns = 6;
        else numberColumns = 2;
        //-----
        int padding = mctx.getResources().getDimensionPixelSize(R.dimen.settings_edit_avatar_padding);
        int margin = mctx.getResources().getDimensionPixelSize(R.dimen.settings_edit_avatar_margin);
        // Cell side is the width left after both outer margins and the gaps between columns, split
        // over the columns. For example, width 1080, margin 16 and padding 8 on a phone give (1080
        // - 32 - 8) / 2 = 520 px, and a tablet of width 1920 gives (1920 - 32 - 40) / 6 = 308 px.
        int size = (width - margin*2 - (numberColumns-1)*padding) / numberColumns;
        //-----
        if (convertView == null) {
            imageView = new ImageView(mctx);
            // Size, scale type and padding are applied only to newly built views; a reused view
            // keeps whatever it was given when it was created.
            imageView.setLayoutParams(new AbsListView.LayoutParams(size, size));
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            imageView.setPadding(padding, padding, padding, padding);
        } else {
            imageView = (ImageView) convertView;
        }
        //-----
        imageView.setImageResource(R.drawable.profile);
        String url = Mage.getUrl(StaticClass.getMyBootstrap().getService("mage").getUrl(),
                StaticClass.getMyBootstrap().getAppClientId(), avatar.getImage().getUrl());
        Picasso.with(mctx).load(url).into(imageView);
        //-----
        return imageView;
    }
}
