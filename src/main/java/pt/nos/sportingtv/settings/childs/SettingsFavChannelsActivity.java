/*
 * Lets the user mark channels as favourites for the active profile. onCreate binds the views and
 * calls getChannels, whose callback sorts the returned channels by position and hands them to
 * updateChannels to fill the grid. Each tap flips a channel's favourite flag in
 * toggleChannelAtPosition, which restyles the visible cell and appends the new state to
 * favChannels. backBtnPressed, reached from the back button and the back key, closes at once if
 * nothing was recorded, and otherwise sends the recorded list for the active profile and closes
 * once that succeeds. Loading failures hide the spinner and show an error dialog.
 */
package pt.nos.sportingtv.settings.childs;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import pt.nos.sportingtv.AppInstance;
import pt.nos.sportingtv.R;
import pt.nos.sportingtv.StaticClass;
import pt.nos.sportingtv.basicElements.NosErrorDialog;
import pt.nos.sportingtv.basicElements.NosTextView;
import pt.nos.sportingtv.services.channels.ChannelsWrapper;
import pt.nos.sportingtv.services.channels.entities.Channel;
import pt.nos.sportingtv.services.profile.ProfileWrapper;
import pt.nos.sportingtv.services.profile.entities.FavChannel;
import pt.nos.sportingtv.settings.elements.SettingsFavChannelsGridAdapter;
import pt.nos.sportingtv.utils.ScreenRelativeMeasures;

import retrofit.Callback;
import retrofit.Response;
import retrofit.Retrofit;

/**
 * Settings activity from where the user can choose favourite channels.
 */
public class SettingsFavChannelsActivity extends Activity {

    private ImageButton backBtn;
    private NosTextView titleTextView;
    private GridView favChannelsGridView;
    private ProgressBar spinner;

    private List<Channel> channels;
    /**
     * A log of toggles in tap order, not a set: tapping one channel twice adds two entries, the
     * later one holding its current state.
     */
    private ArrayList<FavChannel> favChannels = new ArrayList<>();

    private void backBtnPressed(){

        // With favourite changes recorded, the screen closes once they have been saved for the
        // active profile; a failed save shows an error and keeps it open.
        if(favChannels == null || favChannels.size() == 0){
            finish();
        } else {
            new ProfileWrapper().setProfileFavouriteChannels(StaticClass.getProfile().getProfileId(), favChannels, new Callback<Void>() {
                @Override
                public void onResponse(Response<Void> response, Retrofit retrofit) { if (response.isSuccess()) finish(); else onFailure(null); }
                @Override
                public void onFailure(Throwable t) { if (!isFinishing()) new NosErrorDialog(SettingsFavChannelsActivity.this).show(); }
            });
        }
    }

    private void getChannels(){

        final ChannelsWrapper channelsWrapper = new ChannelsWrapper();
        Callback<List<Channel>> callback = new Callback<List<Channel>>() {

            @Override
            public void onFailure(Throwable t) {
                spinner.setVisibility(View.GONE);
                // A screen already gone can show no dialog.
                if (!isDestroyed()) new NosErrorDialog(SettingsFavChannelsActivity.this).show();
            }

            @Override
            public void onResponse(Response<List<Channel>> response, Retrofit retrofit) {
                // Only a 200 response sorts and shows the channels; otherwise it fails as a lost
                // connection does.
                if(response.code() == 200){
                    channels = response.body();
                    // Ascending by getPosition, e.g. positions 3, 1, 2 become 1, 2, 3; sorting
                    // before updateChannels makes grid positions match list indices.
                    Collections.sort(channels, new Comparator<Channel>() {
                        public int compare(Channel a1, Channel a2) {
                            return (a1.getPosition() > a2.getPosition() ? 1 : (a1.getPosition() == a2.getPosition() ? 0 : -1));
                        }
                    });
                    updateChannels();
                } else {
                    onFailure(null);
                }
            }
        };
        channelsWrapper.getChannels(callback);
    }

    private void toggleChannelAtPosition(int position){

        // position is the adapter position, which indexes the sorted channels list.
        Channel channel = channels.get(position);
        // The flag on the channel object flips whether or not its cell is on screen.
        channel.getPersonalSettings().setIsFavourite(!channel.getPersonalSettings().isIsFavourite());

        // getChildAt counts only the children laid out on screen, so the adapter position is
        // shifted by the first visible one; e.g. position 7 with first visible 5 is child 2. Null
        // means no view for that cell.
        View view = favChannelsGridView.getChildAt(position - favChannelsGridView.getFirstVisiblePosition());

        if (view != null){
            ImageView settingIcon = (ImageView) view.findViewById(R.id.settings_favchannel_icon_imageview);
            NosTextView nosTextView = (NosTextView) view.findViewById(R.id.settings_favchannel_name_textview);
            ImageView imageView = (ImageView) view.findViewById(R.id.settings_favchannel_logo_imageview);

            // Favourites show the on icon at full opacity, others the off icon with name and logo
            // at 0.4.
            if(channel.getPersonalSettings().isIsFavourite()){
                settingIcon.setImageResource(R.drawable.settings_favourite_icon_on);
                nosTextView.setAlpha((float) 1.0);
                imageView.setAlpha((float) 1.0);
            }else{
                settingIcon.setImageResource(R.drawable.settings_favourite_icon_off);
                nosTextView.setAlpha((float) 0.4);
                imageView.setAlpha((float) 0.4);
            }

            // Added only inside the null check, so a toggle whose cell has no view changes the
            // channel but adds no entry to send.
            favChannels.add(new FavChannel(channel.getServiceId(), channel.getPersonalSettings().isIsFavourite()));

        }
    }

    private void updateChannels(){

        boolean tab = ((AppInstance) getApplication()).isTab();
	    int width = (int) new ScreenRelativeMeasures(this).getMyWidth();

        // Tablets show four columns and other devices one, each width / numColumns wide; e.g. 1200
        // px on a tablet gives 300 px columns.
        final int numColumns = tab ? 4 : 1;

        favChannelsGridView.setColumnWidth(width / numColumns);
        favChannelsGridView.setNumColumns(numColumns);

        SettingsFavChannelsGridAdapter adapter = new SettingsFavChannelsGridAdapter(channels, this);
        favChannelsGridView.setAdapter(adapter);
        favChannelsGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Taps are not blocked while a save is in flight; each one toggles and records
                // again.
                toggleChannelAtPosition(position);
            }
        });

        // The spinner is hidden only once the adapter and click handler are set.
        spinner.setVisibility(View.GONE);
    }

    @Override
    public void onBackPressed() {
        // The default back handling runs first and finishes the activity; recorded changes are
        // still sent.
        super.onBackPressed();
        backBtnPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings_favchannels);

        backBtn = (ImageButton) findViewById(R.id.settings_favchannels_back_button);
        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The button and the back key both go through backBtnPressed, so recorded changes
                // are sent on either path.
                backBtnPressed();
            }
        });

        titleTextView = (NosTextView) findViewById(R.id.settings_favchannels_title_textview);
        titleTextView.setText(R.string.settings_favchannels_title);

        spinner = (ProgressBar) findViewById(R.id.settings_favchannels_spinner);

        favChannelsGridView = (GridView) findViewById(R.id.settings_favchannels_gridview);

        // Requested after the spinner and grid fields are set, since the callbacks use them.
        getChannels();
    }
}
