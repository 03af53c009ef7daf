/*
 * Loads the channel list from the server once the screen is created, then builds one pager tab per
 * channel. Before the tabs are built, the list is sorted by position and kept on the application
 * object. Child tab fragments call back through the activity interface to play streams and to show
 * the now and calendar controls. The calendar and channel-list fragments are pushed on the back
 * stack, and retrnFromCalendar and returnFromChannels pop them. The filter choice is kept in
 * shared preferences, and a RefreshChannels event rebuilds the tabs.
 */
package pt.nos.sportingtv.topbar;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Toast;

import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

import pt.nos.sportingtv.AppInstance;
import pt.nos.sportingtv.R;
import pt.nos.sportingtv.StaticClass;
import pt.nos.sportingtv.analytics.GAScreen;
import pt.nos.sportingtv.analytics.GAnalytics;
import pt.nos.sportingtv.basicElements.NosErrorDialog;
import pt.nos.sportingtv.basicElements.NosErrorDialogManager;
import pt.nos.sportingtv.events.RefreshChannels;
import pt.nos.sportingtv.player.PlayerActivity;
import pt.nos.sportingtv.services.channels.ChannelsWrapper;
import pt.nos.sportingtv.services.channels.entities.Channel;
import pt.nos.sportingtv.settings.SettingsActivity;
import pt.nos.sportingtv.topbar.channels.ChannelsCalendarFragment;
import pt.nos.sportingtv.topbar.channels.ChannelsChannelsFragment;
import pt.nos.sportingtv.topbar.channels.MainChannelsFragment;
import pt.nos.sportingtv.topbar.channels.interfaces.ChannelsFragmentActivityInterfcae;
import pt.nos.sportingtv.topbar.control.PagerSlidingTabStrip;
import pt.nos.sportingtv.topbar.utils.ImageTopBarChildFragment;
import pt.nos.sportingtv.topbar.utils.ImageTopBarChildFragmentAdapter;
import pt.nos.sportingtv.topbar.utils.TopBarChildFragment;
import pt.nos.sportingtv.topbar.utils.TopBarFragmentActivity;
import pt.nos.sportingtv.utils.Log;

import retrofit.Callback;
import retrofit.Response;
import retrofit.Retrofit;

public class ChannelsActivity extends TopBarFragmentActivity implements ChannelsFragmentActivityInterfcae {
    private static final String TAG = ChannelsActivity.class.getSimpleName();

    // RETURN CODE
    private final int ACTV_RETURN_CODE = 303;

    //PREFERENCES
    private final static String PREFERENCE_FILE_KEY = "pt.nos.ott.PREFERENCE_FILE_KEY";
    /**
     * Keys under which the filter's view id and title string id are stored as ints in the shared
     * preference file.
     */
    private final static String PREFERENCE_FILTER_ID_DEFAULT_KEY = "NGUserFilterIdDefault";
    private final static String PREFERENCE_FILTER_NAME_DEFAULT_KEY = "NGUserFilterNameDefault";

    // BUTTONS
    private Button goNow = null;
    /**
     * Starts disabled; child fragments turn it on and off through enableCalendarBtn and
     * disableCalendarBtn.
     */
    private ImageButton goCallendarBrn = null;
    private ImageButton goSettings = null;

    // LOADING
    private ProgressBar pbar;

    //NOW SHORCUT
    private final String UP_STR = "▲";
    /**
     * Arrows that showNowShortCut places above or below the "now" label to point toward the
     * current time.
     */
    private final String DOWN_STR = "▼";

    // VARS
    private List<Channel> channelList = null;
    /**
     * The single channel-list fragment that goToChList shows; initTabs sets a new instance on each
     * full load.
     */
    private Fragment channelsFrag = null;
    /**
     * Set to this activity in onCreate; the preference methods and error dialogs use it, so they
     * must not run before onCreate.
     */
    private Context context;

    /**
     * METHODS
     **/

    private List<Channel> filterResults(List<Channel> channels) {
        // Returns a new list of the channels the stored default filter picks: all of them,
        // favourites only, or only those with playback enabled. The input list is copied and never
        // changed, and a filter id that matches no case gives an empty list.
        List<Channel> Fchannels = new ArrayList<>();
        List<Channel> NGchannels = new ArrayList<>(channels);
        switch (getDefaultFilterId()) {
        case R.id.filter_all:
            Fchannels = new ArrayList<>(NGchannels);
            break;
        case R.id.filter_fav:
            Fchannels = new ArrayList<>();
            for (Channel c : NGchannels) {
                if (c.getPersonalSettings().isIsFavourite()) {
                    Fchannels.add(c);
                }
            }
            break;
        case R.id.filter_online:
            Fchannels = new ArrayList<>();
            for (Channel c : NGchannels) {
                if (c.getPersonalSettings() != null && c.getPersonalSettings().isIsPlaybackEnabled()) {
                    Fchannels.add(c);
                }
            }
            break;
        }
        return Fchannels;
    }

    private void goToCalendar() {
        Calendar cal;
        int currentDay = Calendar.getInstance().get(Calendar.DATE);
        int showingDay;
        MainChannelsFragment mainchannelFrag = (MainChannelsFragment)getCurrentChildFragment();
        Fragment calendarFrag = new ChannelsCalendarFragment();
        cal = mainchannelFrag.getCurrentCalendarDay();
        int delta = 0;
        showingDay = cal.get(Calendar.DATE);
        // Counts days from the shown day back to today: a positive value means the shown day is
        // past, a negative one future; with today the 15th, showing the 12th gives 3.
        delta = currentDay - showingDay;
        // Day numbers wrap at month ends, so a shown day more than seven above today is read as
        // last month: today the 3rd, showing the 30th of a 31-day month gives (31-30)+3 = 4.
        if(showingDay > currentDay+7){
            // past week
            delta = (cal.getActualMaximum(Calendar.DAY_OF_MONTH) - showingDay) + currentDay;
        } else if (showingDay < currentDay-8){
            // A shown day more than eight below today is read as next month: today the 30th of a
            // 31-day month, showing the 2nd gives 30-2-31 = -3.
            delta = currentDay - showingDay - Calendar.getInstance().getActualMaximum(Calendar.DAY_OF_MONTH);
        }
        Bundle args = new Bundle();
        args.putInt("delta", delta);
        calendarFrag.setArguments(args);
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.fragment_container, calendarFrag);
        // Kept on the back stack so that the popBackStack in retrnFromCalendar removes the
        // calendar again.
        fragmentTransaction.addToBackStack(null);
        fragmentTransaction.commit();
    }

    /**
     * Does nothing until the channel list has loaded. An already added fragment is shown again,
     * otherwise it is added over the container, and the back stack entry lets returnFromChannels
     * pop it.
     */
    private void goToChList() {
        if (channelList != null) {
            if (channelsFrag == null) {
                channelsFrag = new ChannelsChannelsFragment();
            }

            FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
            if (channelsFrag.isAdded()) {
                fragmentTransaction.show(channelsFrag);
            } else {
                fragmentTransaction.add(R.id.fragment_container, channelsFrag);
            }
            fragmentTransaction.addToBackStack(null);

            fragmentTransaction.commit();
        }
    }

    /**
     * Asks the current tab to scroll to the current time; any exception, such as the one from
     * having no tab yet, is swallowed.
     */
    private void goToNow() {
        try {
            ((MainChannelsFragment)getCurrentChildFragment()).goToNow();
        }catch (Exception ignore){}
    }

    /**
     * Builds one MainChannelsFragment per channel in list order, each wired to this activity for
     * callbacks and top bar movement. Every channel must have at least one image, because the
     * first image's URL becomes the tab image. The loading bar is hidden before the tabs are
     * added.
     */
    private void initTabs(List<Channel> channelList) {
        ImageTopBarChildFragment[] fragments = new ImageTopBarChildFragment[channelList.size()];
        int fracIndex = 0;
        for (Channel channel : channelList) {
            Log.d("This is: " + channel.getName() + " - " + channel.getChannelId());
            MainChannelsFragment fragment = new MainChannelsFragment();
            fragment.setTitle(channel.getName());
            fragment.setId(channel.getServiceId(), channel.getAssetId(), channel.getChannelId());
            fragment.setActivityGlue(this);
            fragment.setOnTopBarMoveListener(this, topBarHeight);
            fragment.setImageUrl(channel.getImages().get(0).getUrl());
            fragments[fracIndex] = fragment;
            fracIndex++;
        }
        pbar.setVisibility(View.GONE);
        addChildFragments(fragments);

        channelsFrag = new ChannelsChannelsFragment();
    }

    private void showSyncFail() {
        Toast.makeText(getApplicationContext(), "Não foi possível sincronizar com a box", Toast.LENGTH_LONG).show();
    }

    /**
     * Sorts the given list in place by ascending position, so the caller's list is reordered too.
     * Collections.sort is stable, so channels with equal positions keep the server order. The
     * field list is reused and cleared rather than replaced, then filled and set on the
     * application.
     */
    private void storeChannelList(List<Channel> channelList) {
        Collections.sort(channelList, new Comparator<Channel>() {
            @Override
            public int compare(Channel obj1, Channel obj2) {
                // Ascending order
                return obj1.getPosition() > obj2.getPosition() ? 1 : (obj1.getPosition() == obj2.getPosition() ? 0 : -1);
            }
        });

        if (this.channelList != null) {
            this.channelList.clear();
        } else {
            this.channelList = new ArrayList<>();
        }
        for ( Channel channel : channelList) {
            Log.d("This is: " + channel.getName()+" - "+channel.getChannelId());
            this.channelList.add(channel);
        }
        if (this.channelList != null) {
            ((AppInstance) getApplication()).setChannelList(this.channelList);
        }
    }

    /**
     * Keeps the given list and filter id on the application object.
     */
    private void storeCurrentFilteredChannelList(List<Channel> currentChannelList, int filterId) {
        ((AppInstance) getApplication()).setCurrentFilteredChannelList(currentChannelList);
        ((AppInstance) getApplication()).setCurrentFilterSelected(filterId);
    }

    /**
     * CALLBACKS / OVERRIDES
     **/

    @Override
    public void disableCalendarBtn() {
        // Besides disabling the calendar, hides the now shortcut, which stays hidden until a tab
        // calls showNowShortCut again.
        this.goNow.setVisibility(View.GONE);
        this.goCallendarBrn.setEnabled(false);
    }

    @Override
    public void enableCalendarBtn() {
        this.goCallendarBrn.setEnabled(true);
    }

    /**
     * Falls back to the online filter when nothing is stored, and also when the stored value is
     * zero or negative.
     */
    public int getDefaultFilterId() {
        SharedPreferences sPref = context.getSharedPreferences(
                PREFERENCE_FILE_KEY,
                Context.MODE_PRIVATE);
        int myDefaultFilter = sPref.getInt(PREFERENCE_FILTER_ID_DEFAULT_KEY,R.id.filter_online );
        return myDefaultFilter > 0 ? myDefaultFilter : R.id.filter_online;
    }

    /**
     * Returns a string resource id, not text, with the same fallback to the online title as the
     * filter id.
     */
    public int getDefaultFilterName() {
        SharedPreferences sPref = context.getSharedPreferences(
                PREFERENCE_FILE_KEY,
                Context.MODE_PRIVATE);
        int myDefaultFilter = sPref.getInt(PREFERENCE_FILTER_NAME_DEFAULT_KEY,R.string.channel_filter_title_online );
        return myDefaultFilter > 0 ? myDefaultFilter : R.string.channel_filter_title_online;
    }

    @Override
    public void hideNowShortCut() {
        this.goNow.setVisibility(View.GONE);
    }

    /**
     * Passes a logoff flag back to whichever screen started this one, then closes this one.
     */
    public void logoff() {
        Intent returnIntent = new Intent();
        returnIntent.putExtra("logoff", true);
        setResult(Activity.RESULT_OK, returnIntent);
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the presence of the logoff extra is checked, not its value, so a logoff made in
        // settings also closes this screen.
        if (requestCode == ACTV_RETURN_CODE && data != null) {
            if (data.hasExtra("logoff")) {
                logoff();
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Assigned first because the network callbacks and preference methods below use it.
        context = this;

        setContentView(R.layout.activity_channels);
        // On phones the card catalogs span the full screen
        StaticClass.setCatalogWidth(getResources().getDisplayMetrics().widthPixels);

        // LOADING
        pbar = (ProgressBar) findViewById(R.id.pbar);

        // BTN NOW
        goNow = (Button) findViewById(R.id.gotto_now);
        // Hidden until a tab reports, through showNowShortCut, that the current time has scrolled
        // out of view.
        goNow.setVisibility(View.GONE);
        goNow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goToNow();
            }
        });

        // BTN CALLENDAR
        goCallendarBrn = (ImageButton) findViewById(R.id.ch_calendar);
        // Stays disabled until a tab calls enableCalendarBtn.
        goCallendarBrn.setEnabled(false);
        goCallendarBrn.setOnClickListener(
            new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    goToCalendar();
                }
            }
        );

        // CHANNEL LIST
        findViewById(R.id.ch_list).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goToChList();
            }
        });

        // SETTINGS
        goSettings = (ImageButton) findViewById(R.id.acount_settings);
        goSettings.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent settingsIntent = new Intent(getApplication(), SettingsActivity.class);
                // Started with ACTV_RETURN_CODE so onActivityResult can catch a logoff made in
                // settings.
                startActivityForResult(settingsIntent,ACTV_RETURN_CODE);
            }
        });

        setInterface(
                        (ViewPager) findViewById(R.id.viewPager),
                        (LinearLayout) findViewById(R.id.topBarContainer),
                        (LinearLayout) findViewById(R.id.tabsContainer),
                        (LinearLayout) findViewById(R.id.parentContainer),
                        (PagerSlidingTabStrip) findViewById(R.id.tabs),
                        getResources().getDimension(R.dimen.top_bar_height),
                        R.color.green_sportingtv
                );

        // HEADER
        initSearchBar();
        initProfile();

        // CHANNEL LOADER
        ChannelsWrapper channelsWrapper = new ChannelsWrapper();
        Callback<List<Channel>> callback = new Callback<List<Channel>>() {
            @Override
            public void onFailure(Throwable t) {
                // The manager may return no dialog for an error, in which case nothing is shown;
                // the loading bar is left as it is on this path.
                NosErrorDialog dialog = NosErrorDialogManager.getInstance().getDialog(context, t);
                if (dialog != null) {
                    dialog.show();
                }
            }

            @Override
            public void onResponse(Response<List<Channel>> response, Retrofit retrofit) {
                // Any non-200 response builds no tabs: the progress bar goes and an error shows.
                if (response.code() == HttpURLConnection.HTTP_OK) {
                    List<Channel> channelList = response.body();
                    GAnalytics.createScreenView((AppInstance) getApplication(), GAScreen.Screen.CHANNELS_ROOT);
                    storeChannelList(channelList);
                    storeCurrentFilteredChannelList(channelList, R.id.filter_online);
                    // Runs after storeChannelList, so tabs follow the sorted position order.
                    initTabs(channelList);
                } else {
                    pbar.setVisibility(View.GONE);
                    new NosErrorDialog(context).show();
                }
            }
        };
        // Sent last, after every view is bound, because both callbacks touch pbar and the tab
        // views.
        channelsWrapper.getChannels(callback);
    }

    @Subscribe
    public void onMessageEvent(RefreshChannels refreshChannels) {
        Log.d("PAZ", "PersonPI::onMessageEvent");
        updateTabs(refreshChannels.channels);
    }

    @Override
    public void playUrl(String Url) {
        Log.d("PLAY CLICK");
        startActivity(new Intent(getApplicationContext(), PlayerActivity.class).putExtra("content", Url)
                        .putExtra("prefer_extension_decoders", false)
                        .setAction("com.google.android.exoplayer.demo.action.VIEW"));
    }

    /**
     * "close" in any letter case only pops the calendar. Any other value must parse as an int, or
     * Integer.parseInt throws NumberFormatException, and the current tab then moves to that day.
     */
    public void retrnFromCalendar(String res) {
        if(!res.equalsIgnoreCase("close")){
            MainChannelsFragment mainchannelFrag = (MainChannelsFragment)getCurrentChildFragment();
            mainchannelFrag.moveToCalendarDay(Integer.parseInt(res));
        }
        getSupportFragmentManager().popBackStack();
    }

    /**
     * Selects the tab whose channel id equals serviceId, and because the loop never breaks, the
     * last match wins. Any exception is swallowed, and the list fragment is popped in every case.
     */
    public void returnFromChannels(String serviceId) {
        Log.d("position: " + serviceId);
        try{
            if(!serviceId.equalsIgnoreCase("close")){
                for(int i=0; i < mViewPager.getAdapter().getCount();i++){
                    if(((MainChannelsFragment) ((ImageTopBarChildFragmentAdapter) mViewPager.getAdapter()).getItem(i)).getChnId().equals(serviceId)){
                        mViewPager.setCurrentItem(i);
                    }
                }
            }
        }catch(Exception ignore){}
        getSupportFragmentManager().popBackStack();
    }

    /**
     * Zero is never stored, and the getter also treats zero as unset; commit writes synchronously.
     */
    public void setDefaultFilterId(int idDefaultFilter) {
        if (idDefaultFilter != 0) {
            SharedPreferences sPref = context.getSharedPreferences(
                    PREFERENCE_FILE_KEY,
                    Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sPref.edit();
            editor.putInt(PREFERENCE_FILTER_ID_DEFAULT_KEY, idDefaultFilter);
            editor.commit();
        }
    }

    /**
     * Same zero guard as setDefaultFilterId, for the title string id.
     */
    public void setDefaultFilterName(int defaultFilterTitle) {
        if (defaultFilterTitle != 0) {
            SharedPreferences sPref = context.getSharedPreferences(
                    PREFERENCE_FILE_KEY,
                    Context.MODE_PRIVATE);

            SharedPreferences.Editor editor = sPref.edit();
            editor.putInt(PREFERENCE_FILTER_NAME_DEFAULT_KEY, defaultFilterTitle);
            editor.commit();
        }
    }

    @Override
    public void showNowShortCut(boolean left) {
        this.goNow.setVisibility(View.VISIBLE);
        // For left false the label sits above a down arrow; for left true an up arrow sits above
        // the label.
        if (!left) {
            this.goNow.setText(getString(R.string.now_uppercase) + "\n" + DOWN_STR);
        } else {
            this.goNow.setText(UP_STR + "\n" + getString(R.string.now_uppercase));
        }
    }

    /**
     * Unlike initTabs, no new list fragment is made.
     */
    public void updateTabs(List<Channel> channelList) {
        // Same build for each channel as initTabs, including the need for at least one image, but
        // the tabs go to updateChildFragments instead of addChildFragments.
        TopBarChildFragment[] fragments = new ImageTopBarChildFragment[channelList.size()];
        int fracIndex = 0;
        for (Channel channel : channelList) {
            Log.d("This is: " + channel.getName() + " - " + channel.getChannelId());
            MainChannelsFragment fragment = new MainChannelsFragment();
            fragment.setTitle(channel.getName());
            fragment.setId(channel.getServiceId(), channel.getAssetId(), channel.getChannelId());
            fragment.setActivityGlue(this);
            fragment.setOnTopBarMoveListener(this, topBarHeight);
            fragment.setImageUrl(channel.getImages().get(0).getUrl());
            fragments[fracIndex] = fragment;
            fracIndex++;
        }
        pbar.setVisibility(View.GONE);
        updateChildFragments(fragments);
    }

    @Override
    public void updateTitleTime(Date date) {
    }
}
