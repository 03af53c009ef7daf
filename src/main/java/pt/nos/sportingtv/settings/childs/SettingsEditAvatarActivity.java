/*
 * Lets the user pick a new avatar for the active profile. onCreate binds the views and calls
 * getAvatars, whose callback stores the returned list and passes it to updateAvatars, which sizes
 * the grid and sets its adapter. A tap on a grid cell calls selectedAvatar, which sends a profile
 * update built from the profile held by StaticClass. isUpdatingAvatar is set while that update is
 * open and makes taps, the back key and the back button do nothing until the server answers. A
 * non-200 avatars response or a failed request hides the spinner and shows an error dialog.
 */
package pt.nos.sportingtv.settings.childs;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import java.util.List;

import pt.nos.sportingtv.AppInstance;
import pt.nos.sportingtv.R;
import pt.nos.sportingtv.StaticClass;
import pt.nos.sportingtv.basicElements.NosErrorDialog;
import pt.nos.sportingtv.services.entities.Profile;
import pt.nos.sportingtv.services.profile.ProfileWrapper;
import pt.nos.sportingtv.services.profile.entities.Avatar;
import pt.nos.sportingtv.services.profile.entities.ProfileCreate;
import pt.nos.sportingtv.settings.elements.SettingsAvatarsGridAdapter;
import pt.nos.sportingtv.utils.ScreenRelativeMeasures;

import retrofit.Callback;
import retrofit.Response;
import retrofit.Retrofit;

/**
 * Settings activity from where the user can change a user's avatar.
 */
public class SettingsEditAvatarActivity extends Activity {

    private ImageButton backBtn;
    private GridView avatarsGridView;
    private ProgressBar spinner;

    /**
     * Set only by a 200 avatars response and handed to the adapter as is; the click handler reads
     * it by grid position, so its order is the order of the cells.
     */
    private List<Avatar> avatars;

    /**
     * True from the moment an avatar update is sent until either of its callbacks runs; while
     * true, grid taps, the back key and the back button are ignored.
     */
    private boolean isUpdatingAvatar = false;

    /**
     * Retrieve available avatars for currently logged in user.
     */
    private void getAvatars(){

        final ProfileWrapper profileWrapper = new ProfileWrapper();
        Callback<List<Avatar>> callback = new Callback<List<Avatar>>() {
            @Override
            public void onResponse(Response<List<Avatar>> response, Retrofit retrofit) {
                // Only a 200 response fills the grid; any other code fails as a lost connection
                // does.
                if(response.code() == 200){
                    avatars = response.body();
                    updateAvatars();
                } else {
                    onFailure(null);
                }
            }
            @Override
            public void onFailure(Throwable t) {
                spinner.setVisibility(View.GONE);
                // A screen already gone can show no dialog.
                if (!isDestroyed()) new NosErrorDialog(SettingsEditAvatarActivity.this).show();
            }
        };
        profileWrapper.getAvatars(callback);
    }

    /**
     * Called when the user picks an avatar from the grid: gives it to the active profile and, once
     * the server returns the updated profile, stores that profile and closes.
     * @param avatar the selected avatar.
     */
    private void selectedAvatar(Avatar avatar){

        // Raised before the request goes out, so a second tap cannot start a second update.
        isUpdatingAvatar = true;
        // The request body is built from the profile StaticClass holds, with only the avatar id
        // set from the chosen avatar.
        ProfileCreate profileCreate = new ProfileCreate(StaticClass.getProfile());
        profileCreate.setAvatarId(avatar.getAvatarId());
        new ProfileWrapper().updateProfile(StaticClass.getProfile().getProfileId(), profileCreate, new Callback<Profile>() {
            @Override
            public void onResponse(Response<Profile> response, Retrofit retrofit) {
                isUpdatingAvatar = false;
                // A non-200 code or an empty body only clears the flag: the screen stays open with
                // no message and the user can tap again.
                if(response.code() == 200 && response.body() != null){
                    StaticClass.setProfile(response.body());
                    finish();
                }
            }
            @Override
            public void onFailure(Throwable t) {
                // A failed request likewise only clears the flag, with no dialog.
                isUpdatingAvatar = false;
            }
        });
    }

    /**
     * Load and display available user avatars.
     */
    private void updateAvatars(){

        boolean tab = ((AppInstance) getApplication()).isTab();
 	    int width = (int) new ScreenRelativeMeasures(this).getMyWidth();

        // Tablets get six columns, other devices two.
        final int numColumns = tab ? 6 : 2;

        final int itemPadding = this.getResources().getDimensionPixelSize(R.dimen.settings_edit_avatar_padding);
        final int itemMargin = this.getResources().getDimensionPixelSize(R.dimen.settings_edit_avatar_margin);
        // Screen width minus the two side margins and the gaps between columns, split evenly with
        // integer division; e.g. width 1080, margin 20, padding 10 and two columns give (1080 - 40
        // - 10) / 2 = 515 px.
        final int itemWidth = (width - 2 * itemMargin - (numColumns - 1) * itemPadding) / numColumns;

        //set margins
        RelativeLayout.LayoutParams params =  (RelativeLayout.LayoutParams) avatarsGridView.getLayoutParams();
        // These side margins are the same ones taken out of the width above.
        params.setMargins(itemMargin, 0, itemMargin, 0);
        avatarsGridView.setLayoutParams(params);

        avatarsGridView.setColumnWidth(itemWidth);
        avatarsGridView.setNumColumns(numColumns);
        // The padding reserved between columns also sets the gap between rows.
        avatarsGridView.setVerticalSpacing(itemPadding);
        avatarsGridView.setHorizontalSpacing(0);

        SettingsAvatarsGridAdapter adapter = new SettingsAvatarsGridAdapter(avatars, this, ((AppInstance) getApplication()));
        avatarsGridView.setAdapter(adapter);
        avatarsGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if(!isUpdatingAvatar){
                    selectedAvatar(avatars.get(position));
                }
            }
        });

        // The spinner is hidden only once the adapter and click handler are in place.
        spinner.setVisibility(View.GONE);
    }

    @Override
    public void onBackPressed() {
        // While an avatar update is pending the back key does nothing, so the screen stays until
        // the server answers.
        if(!isUpdatingAvatar){
            super.onBackPressed();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings_edit_avatar);

        backBtn = (ImageButton) findViewById(R.id.settings_edit_avatar_back_button);
        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(!isUpdatingAvatar){
                    finish();
                }
            }
        }
        );

        spinner = (ProgressBar) findViewById(R.id.settings_edit_avatar_spinner);

        avatarsGridView = (GridView) findViewById(R.id.settings_edit_avatar_gridview);

        // Requested after the spinner and grid fields are set, since both callbacks use them.
        getAvatars();
    }
}
