/*
 * Builds the account settings tab from row layouts that all share the same child ids; an integer
 * tag tells prepareLayout how to fill each row. onCreateView inflates the page, wires the logout
 * button and writes the user id into the user-name row. onResume then fills every row again each
 * time the tab resumes. Password and subscription rows open external URLs from bootstrap custom
 * settings, the language row switches the app locale and recreates the activity, and the nickname,
 * avatar and favourite-channel rows start their edit activities.
 */
package pt.nos.sportingtv.settings.pages;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import java.util.Locale;

import pt.nos.sportingtv.R;
import pt.nos.sportingtv.StaticClass;
import pt.nos.sportingtv.basicElements.NosButton;
import pt.nos.sportingtv.basicElements.NosTextView;
import pt.nos.sportingtv.services.generic.entities.Bootstrap;
import pt.nos.sportingtv.services.generic.entities.CustomSetting;
import pt.nos.sportingtv.settings.SettingsActivity;
import pt.nos.sportingtv.settings.childs.SettingsEditAvatarActivity;
import pt.nos.sportingtv.settings.childs.SettingsEditNicknameActivity;
import pt.nos.sportingtv.settings.childs.SettingsFavChannelsActivity;
import pt.nos.sportingtv.topbar.programmeInfo.details.BaseProgrammeInfoFragment;
import pt.nos.sportingtv.utils.Constants;
import pt.nos.sportingtv.utils.LocaleHelper;

/**
 * Settings tab with the account rows: user name, password, language and subscription state, the
 * active profile's nickname, avatar and favourite channels, plus logout.
 */
public class SettingsProfilePageFragment extends BaseProgrammeInfoFragment {
    //-----------------------------------------------------------------------------------------
    // Constants
    //-----------------------------------------------------------------------------------------
    private static final int SETTINGS_USER_NAME_TAG = 1;
    private static final int SETTINGS_PASSWORD_TAG = 2;
    private static final int SETTINGS_LANGUAGE_TAG = 3;
    private static final int SETTINGS_STATUS_TAG = 4;
    private static final int SETTINGS_NICKNAME_TAG = 5;
    private static final int SETTINGS_AVATAR_TAG = 6;
    private static final int SETTINGS_FAVCHANNELS_TAG = 7;

    //-----------------------------------------------------------------------------------------
    // Views
    //-----------------------------------------------------------------------------------------
    private ProgressBar spinner;
    private LinearLayout mainLayout;
    private NosButton logoutBtn;

    //-----------------------------------------------------------------------------------------
    // Variables
    //-----------------------------------------------------------------------------------------
    private NosTextView nicknameTextView;
    private NosTextView passwordTextView;
    private View userNameLayout;
    private View passwordLayout;
    private View subscriptionStateLayout;
    private View languageLayout;

    //-----------------------------------------------------------------------------------------
    // Main methods
    //-----------------------------------------------------------------------------------------
    private void goUrl(int mTag) {
        CustomSetting setting = null;
        String url = null;
        Bootstrap bootstrap = StaticClass.getMyBootstrap();
        //-----
        if(mTag == SETTINGS_PASSWORD_TAG)
            setting = bootstrap.getCustomSetting("change_password_url");
        else if(mTag == SETTINGS_STATUS_TAG)
            setting = bootstrap.getCustomSetting("subscription_page_url");
        //-----
        if(setting != null) {
            switch(mTag) {
                case SETTINGS_PASSWORD_TAG: url = setting.getValue(); break;
                case SETTINGS_STATUS_TAG: url = setting.getValue(); break;
            }
            //-----
            if(url != null && url.length() > 0)
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        }
    }

    /**
     * The fragment must be hosted by SettingsActivity, since the host is cast to it and logout is
     * delegated there.
     */
    private void logout() {
        ((SettingsActivity) getActivity()).logout();
    }

    public static SettingsProfilePageFragment newInstance() {
        return new SettingsProfilePageFragment();
    }

    /**
     * Fills one row, finding the name, icon, value and radio views inside parentLayout so the
     * shared ids resolve to that row's own children. Every case that shows its row sets the
     * visibility of all four views, because the same row layout serves every kind of row.
     */
    private void prepareLayout(int mTag, View parentLayout) {
        View.OnClickListener onClickListener = null;
        //-----
        NosTextView nameTextView = (NosTextView) parentLayout.findViewById(R.id.settings_field_name_textview);
        ImageView iconImageView = (ImageView) parentLayout.findViewById(R.id.settings_field_icon_imageview);
        NosTextView valueTextView = (NosTextView) parentLayout.findViewById(R.id.settings_field_value_textview);
        RadioGroup radioGroup = (RadioGroup) parentLayout.findViewById(R.id.settings_field_radios_group);
        //-----
        switch(mTag) {
            case SETTINGS_USER_NAME_TAG:
                nameTextView.setVisibility(View.VISIBLE);
                nameTextView.setText(getActivity().getString(R.string.setting_username));
                //-----
                iconImageView.setVisibility(View.GONE);
                //-----
                valueTextView.setVisibility(View.VISIBLE);
                // Pins the value text to the row's right edge. The value view's layout params must
                // be RelativeLayout params, or this cast fails.
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) valueTextView.getLayoutParams();
                params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                valueTextView.setLayoutParams(params);
                //-----
                radioGroup.setVisibility(View.GONE);
                break;
            case SETTINGS_PASSWORD_TAG:
                nameTextView.setVisibility(View.VISIBLE);
                nameTextView.setText(getActivity().getString(R.string.setting_password));
                //-----
                iconImageView.setVisibility(View.VISIBLE);
                iconImageView.setImageResource(R.drawable.settings_edit_icon);
                // The edit icon, not the whole row, carries the click that opens the
                // change-password page.
                iconImageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        goUrl(SETTINGS_PASSWORD_TAG);
                    }
                });
                //-----
                valueTextView.setVisibility(View.VISIBLE);
                // A fixed mask is shown; no password value is read here.
                valueTextView.setText("******");
                //-----
                radioGroup.setVisibility(View.GONE);
                break;
            case SETTINGS_LANGUAGE_TAG:
                // When the constant disables the chooser, the whole row is hidden and none of its
                // children is set up.
                if (!Constants.customLocaleChooserEnable) {
                    parentLayout.setVisibility(View.GONE);
                    break;
                }
                nameTextView.setVisibility(View.VISIBLE);
                nameTextView.setText(getActivity().getString(R.string.setting_language));
                //-----
                iconImageView.setVisibility(View.GONE);
                //-----
                valueTextView.setVisibility(View.GONE);
                //-----
                final Locale loc = getResources().getConfiguration().locale;
                Log.e("TAG_DEV", "Locale: " + loc.toString());
                //-----
                radioGroup.setVisibility(View.VISIBLE);
                //-----
                onClickListener = new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The locale is read again at click time instead of reusing the one
                        // captured when the row was prepared.
                        Locale loc = getResources().getConfiguration().locale;
                        switch(v.getId()) {
                            case R.id.settings_field_radios_pt:
                                // Only a real change sets the locale and recreates the activity,
                                // so resources reload in the new language; clicking the already
                                // active option does nothing. Recreation runs onCreateView and
                                // onResume again, which checks the matching button.
                                if(!loc.toString().equals("pt")) {
                                    LocaleHelper.setLocale(getContext(), "pt");
                                    getActivity().recreate();
                                }
                                break;
                            case R.id.settings_field_radios_en:
                                if(!loc.toString().equals("en")) {
                                    LocaleHelper.setLocale(getContext(), "en");
                                    getActivity().recreate();
                                }
                                break;
                        }
                    }
                };
                //-----
                RadioButton buttonPT = (RadioButton) radioGroup.findViewById(R.id.settings_field_radios_pt);
                buttonPT.setOnClickListener(onClickListener);
                RadioButton buttonEN = (RadioButton) radioGroup.findViewById(R.id.settings_field_radios_en);
                buttonEN.setOnClickListener(onClickListener);
                //-----
                if("pt".contains(loc.toString()) || loc.toString().contains("pt"))
                    buttonPT.setChecked(true);
                else
                    buttonEN.setChecked(true);
                break;
            case SETTINGS_STATUS_TAG:
                nameTextView.setVisibility(View.VISIBLE);
                nameTextView.setText(getActivity().getString(R.string.setting_subscription));
                //-----
                iconImageView.setVisibility(View.VISIBLE);
                iconImageView.setImageResource(R.drawable.settings_link_icon);
                // As with the password row, only the link icon opens the subscription page.
                iconImageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        goUrl(SETTINGS_STATUS_TAG);
                    }
                });
                //-----
                valueTextView.setVisibility(View.VISIBLE);
                // The value is a fixed string resource, not a state read from the account.
                valueTextView.setText(getActivity().getString(R.string.setting_subscription_state));
                //-----
                radioGroup.setVisibility(View.GONE);
                break;
            case SETTINGS_NICKNAME_TAG:
            case SETTINGS_AVATAR_TAG:
            case SETTINGS_FAVCHANNELS_TAG:
                // Each of these rows opens the active profile's edit screen of the same name.
                final Class<?> screen = mTag == SETTINGS_NICKNAME_TAG ? SettingsEditNicknameActivity.class
                        : mTag == SETTINGS_AVATAR_TAG ? SettingsEditAvatarActivity.class : SettingsFavChannelsActivity.class;
                nameTextView.setVisibility(View.VISIBLE);
                nameTextView.setText(mTag == SETTINGS_NICKNAME_TAG ? R.string.settings_select_nickname_field
                        : mTag == SETTINGS_AVATAR_TAG ? R.string.settings_avatar : R.string.settings_favchannels_title);
                //-----
                iconImageView.setVisibility(View.VISIBLE);
                iconImageView.setImageResource(R.drawable.settings_edit_icon);
                iconImageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Starts the chosen edit screen with the host activity as context. On
                        // return, onResume runs again and re-prepares every row.
                        startActivity(new Intent(getActivity(), screen));
                    }
                });
                //-----
                valueTextView.setVisibility(View.GONE);
                radioGroup.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Writes the user id from StaticClass into the user-name row and swaps the spinner for the
     * main layout. Nothing here waits, so the spinner is hidden as soon as the view is created.
     */
    private void updateProfile() {
        nicknameTextView.setText(StaticClass.getUserId());
        //-----
        spinner.setVisibility(View.GONE);
        mainLayout.setVisibility(View.VISIBLE);
    }

    public String getTabTitle() {
        return tabTitle;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The spinner stays visible only until updateProfile runs later in this method.
        View view = inflater.inflate(R.layout.fragment_settings_profile, container, false);
        spinner = (ProgressBar) view.findViewById(R.id.settings_profile_spinner);
        mainLayout = (LinearLayout) view.findViewById(R.id.settings_profile_layout);
        //-----
        logoutBtn = (NosButton) view.findViewById(R.id.settings_logout_button);
        logoutBtn.setMainText(getResources().getString(R.string.settings_profile_logout));
        logoutBtn.setVerticalPadding(16);
        logoutBtn.setHorizontalPadding(100);
        logoutBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) { logout(); }
        });
        //-----
        userNameLayout = view.findViewById(R.id.settings_field_user_name);
        nicknameTextView = (NosTextView) userNameLayout.findViewById(R.id.settings_field_value_textview);
        // Must follow the lookup of nicknameTextView, since updateProfile writes into it.
        updateProfile();
        //-----
        passwordLayout = view.findViewById(R.id.settings_field_password);
        passwordTextView = (NosTextView) passwordLayout.findViewById(R.id.settings_field_value_textview);
        //-----
        languageLayout = view.findViewById(R.id.settings_field_language);
        //-----
        subscriptionStateLayout = view.findViewById(R.id.settings_field_state);
        //-----
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        //-----
        prepareLayout(SETTINGS_USER_NAME_TAG, userNameLayout);
        prepareLayout(SETTINGS_PASSWORD_TAG, passwordLayout);
        prepareLayout(SETTINGS_LANGUAGE_TAG, languageLayout);
        prepareLayout(SETTINGS_STATUS_TAG, subscriptionStateLayout);
        // These three rows are looked up through getView() on each resume instead of being kept in
        // fields.
        prepareLayout(SETTINGS_NICKNAME_TAG, getView().findViewById(R.id.settings_field_nickname));
        prepareLayout(SETTINGS_AVATAR_TAG, getView().findViewById(R.id.settings_field_avatar));
        prepareLayout(SETTINGS_FAVCHANNELS_TAG, getView().findViewById(R.id.settings_field_favchannels));
    }

    public void setTabTitle(String title) {
        tabTitle = title;
    }
}
