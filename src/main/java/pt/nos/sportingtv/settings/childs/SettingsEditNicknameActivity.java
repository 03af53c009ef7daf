/*
 * Lets the user rename the active profile. onCreate takes the profile from StaticClass, fills an
 * all-caps text field with its nickname and asks for the keyboard; the confirm button or the
 * keyboard's done action calls confirmBtnPressed, which sends the typed name as a profile update.
 * isUpdatingNickname is set while that request is open and makes the back key, the back button,
 * the confirm button and the done action do nothing. Only a 200 response with a body stores the
 * returned profile in StaticClass and closes the screen; anything else just clears the flag.
 */
package pt.nos.sportingtv.settings.childs;

import android.app.Activity;
import android.os.Bundle;
import android.text.InputFilter;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import pt.nos.sportingtv.R;
import pt.nos.sportingtv.StaticClass;
import pt.nos.sportingtv.basicElements.NosButton;
import pt.nos.sportingtv.basicElements.NosTextView;
import pt.nos.sportingtv.services.entities.Profile;
import pt.nos.sportingtv.services.profile.ProfileWrapper;
import pt.nos.sportingtv.services.profile.entities.ProfileCreate;

import retrofit.Callback;
import retrofit.Response;
import retrofit.Retrofit;

/**
 * Settings activity from where the user can change a user's nickname.
 */
public class SettingsEditNicknameActivity extends Activity {

    private ImageButton backBtn;
    private NosTextView titleTextView;
    private TextView fieldTextView;
    private EditText nicknameEditText;
    private NosButton confirmBtn;

    /**
     * Read once in onCreate; the update body and the profile id both come from this reference, not
     * from StaticClass at send time.
     */
    private Profile profile;

    /**
     * True from sending the nickname update until either callback runs; it blocks leaving the
     * screen and sending again.
     */
    private boolean isUpdatingNickname = false;

    /**
     * Call service and change logged in user's nickname.
     */
    private void confirmBtnPressed(){

        // Raised before the request, so a second press or done action cannot send a second update.
        isUpdatingNickname = true;

        ProfileCreate profileCreate = new ProfileCreate(profile);
        // The field text, already upper-cased by its filter, replaces the nickname in the body
        // built from the profile.
        profileCreate.setNickname(nicknameEditText.getText().toString());

        final ProfileWrapper profileWrapper = new ProfileWrapper();

        Callback<Profile> callback = new Callback<Profile>() {
            @Override
            public void onResponse(Response<Profile> response, Retrofit retrofit) {
                isUpdatingNickname = false;
                // Any other code, or a 200 with a null body, leaves the screen open with no
                // message so the user can try again.
                if(response.code() == 200){
                    Profile updatedProfile = response.body();
                    if(updatedProfile != null){
                        StaticClass.setProfile(updatedProfile);
                        finish();
                    }
                }
            }
            @Override
            public void onFailure(Throwable t) {
                // A failed request only clears the flag, with no dialog.
                isUpdatingNickname = false;
            }
        };
        profileWrapper.updateProfile(profile.getProfileId(), profileCreate, callback);
    }

    @Override
    public void onBackPressed() {
        if(!isUpdatingNickname){
            super.onBackPressed();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings_edit_nickname);
        profile = StaticClass.getProfile();

        backBtn = (ImageButton) findViewById(R.id.settings_edit_nickname_back_button);
        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(!isUpdatingNickname){
                    finish();
                }
            }
        });

        titleTextView = (NosTextView) findViewById(R.id.settings_edit_nickname_title_textview);
        titleTextView.setText(R.string.settings_edit_nickname_title);

        fieldTextView = (NosTextView) findViewById(R.id.settings_edit_nickname_field_textview);
        fieldTextView.setText(R.string.settings_select_nickname_field);

        nicknameEditText = (EditText) findViewById(R.id.settings_edit_nickname_edittext);
        // Set before setText, so the filter upper-cases both the prefilled nickname and anything
        // typed later.
        InputFilter[] filter = {new InputFilter.AllCaps()};
        nicknameEditText.setFilters(filter);
        // The field starts with the active profile's nickname.
        nicknameEditText.setText(profile.getNickname());
        nicknameEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean handled = false;
                // Done is reported as handled even while an update is pending, so the default done
                // handling does not run; other actions return false and fall through.
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    if(!isUpdatingNickname){
                        confirmBtnPressed();
                    }
                    handled = true;
                }
                return handled;
            }
        });

        confirmBtn = (NosButton) findViewById(R.id.settings_edit_nickname_confirm_button);
        confirmBtn.setMainText(getResources().getString(R.string.settings_select_nickname_button));
        confirmBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(!isUpdatingNickname){
                    confirmBtnPressed();
                }
            }
        });

        // Asks for the keyboard to be shown on entry, with focus placed on the nickname field.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        nicknameEditText.requestFocus();
    }
}
