/*
 * Builds the main tabbed screen. A search tab is always added first, at index 0. On tablets the
 * user's channels are fetched asynchronously, and each becomes a generated-id TabButton in a side
 * strip, plus a single channels tab at index 1. Clicks go through tabHandler, which switches the
 * TabHost tab, posts a ChangeChannel event with the channel's position and moves the highlight via
 * syncNewTabLayout. selectedTab and tabChannelIds are the shared state, and tabChannelIds fills
 * only after the channel response arrives; logout is delegated to SettingsActivity and relayed to
 * the caller as a "logoff" result.
 */
package pt.nos.sportingtv;

import android.app.TabActivity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TabHost;
import android.widget.TextView;

import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import pt.nos.sportingtv.basicElements.NosErrorDialog;
import pt.nos.sportingtv.basicElements.NosErrorDialogManager;
import pt.nos.sportingtv.basicElements.TabButton;
import pt.nos.sportingtv.events.ChangeChannel;
import pt.nos.sportingtv.services.channels.ChannelsWrapper;
import pt.nos.sportingtv.services.channels.entities.Channel;
import pt.nos.sportingtv.settings.SettingsActivity;
import pt.nos.sportingtv.topbar.ChannelsActivityTablet;
import pt.nos.sportingtv.topbar.SearchActivityTablet;
import pt.nos.sportingtv.utils.Mage;

import retrofit.Response;
import retrofit.Retrofit;

public class EntryScreenActivity extends TabActivity implements View.OnClickListener {
    /**
     * Request code for SettingsActivity; onActivityResult acts only on results carrying this
     * value.
     */
    private final int ACTV_RETURN_CODE = 30;

    private TabHost tabHost;
    private FrameLayout catalogFrameLayout;

    private LinearLayout channelContainer;
    private TabButton logoutButton;

    private TabButton searchTabButton;
    private TabButton channelsTabButton;
    private TabButton recordingsTabButton;
    private TabButton storeTabButton;
    private TabButton browseTabButton;

    private TabButton selectedTab;
    /**
     * View ids of the channel buttons in response order, so list position i equals the channel
     * index posted in ChangeChannel.
     */
    ArrayList<Integer> tabChannelIds = new ArrayList<>();

    public static String Tab = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_entry_screen);

        prepareOrientation();

        tabHost = (TabHost) findViewById(android.R.id.tabhost);

        // Phone layouts skip channel loading and the search/logout buttons, so channelContainer,
        // searchTabButton and logoutButton stay null there.
        if (((AppInstance) getApplication()).isTab()) {
            channelContainer = (LinearLayout) findViewById(R.id.channelContainer);

            ChannelsWrapper channelsWrapper = new ChannelsWrapper();
            channelsWrapper.getChannels(new retrofit.Callback<List<Channel>>() {

                @Override
                public void onResponse(Response<List<Channel>> response, Retrofit retrofit) {
                    // Only HTTP 200 builds the list; any other code leaves the screen with just
                    // the search tab and shows no error.
                    if (response.code() == 200) {
                        List<Channel> userChannels = response.body();
                        initChannlesList(userChannels);
                    }
                }

                @Override
                public void onFailure(Throwable t) {
                    // The dialog manager may return null for a failure, in which case nothing is
                    // shown.
                    NosErrorDialog nosErrorDialog = NosErrorDialogManager.getInstance().getDialog(getApplicationContext(), t);

                    if (nosErrorDialog != null) {
                        nosErrorDialog.show();
                    }
                }
            });


            searchTabButton = (TabButton) findViewById(R.id.searchTabButton);
            searchTabButton.setOnClickListener(this);

            logoutButton = (TabButton) findViewById(R.id.logoutButton);
            logoutButton.setOnClickListener(this);
        }

        // buildTabs runs synchronously here, so search is tab 0 before the channels tab is
        // appended later as tab 1.
        buildTabs();
        setCatalogWidth();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A "logoff" extra from SettingsActivity is forwarded upward through logoff(); a settings
        // screen closed without data leaves this screen open.
        if (requestCode == ACTV_RETURN_CODE && data != null && data.hasExtra("logoff")) {
            logoff();
        }
    }

    /**
     * The only tab registered at creation; the index 0 used in tabHandler relies on it being
     * first.
     */
    private void buildTabs() {
        setNewTab(this, tabHost, "search", R.string.tab_search, R.drawable.ic_channels_icon, R.color.ic_channels_textcolor, new Intent(this, SearchActivityTablet.class));
    }

    /**
     * Set a new tab to the tabHost
     *
     * @param context        Actual Context
     * @param tabHost        Parent tabHost
     * @param tag            Tab tag
     * @param title          Tab Title
     * @param indicatorTitle Indicator Image
     * @param indicatorColor Indicator Text Color
     * @param content        The Activity's Intent that will be called in the new tab
     */
    private void setNewTab(Context context, TabHost tabHost, String tag, int title, int indicatorTitle, int indicatorColor, Intent content) {
        // The tag identifies the tab inside the TabHost, and the indicator view is built with the
        // host's own context.
        TabHost.TabSpec tabSpec = tabHost.newTabSpec(tag);
        tabSpec.setIndicator(getTabIndicator(tabHost.getContext(), title, indicatorTitle, indicatorColor));
        tabSpec.setContent(content);
        tabHost.addTab(tabSpec);
    }

    /**
     * Create the layout used by the tab indicator
     *
     * @param context        The Activity's Context
     * @param title          The Tab Title
     * @param indicatorTitle Indicator Image
     * @param indicatorColor Indicator Text Color
     * @return The inflated indicator view
     */
    private View getTabIndicator(Context context, int title, int indicatorTitle, int indicatorColor) {
        // Inflated without a parent; the TabHost attaches it when the spec is added.
        View view = LayoutInflater.from(context).inflate(R.layout.tab_layout, null);
        ImageView indicatorIconImageView = (ImageView) view.findViewById(R.id.tabImage);
        indicatorIconImageView.setImageResource(indicatorTitle);
        TextView indicatorTextTextView = (TextView) view.findViewById(R.id.tabText);
        // API 23 added the theme-aware getColorStateList overload; older devices fall back to the
        // single-argument form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            indicatorTextTextView.setTextColor(this.getResources().getColorStateList(indicatorColor, context.getTheme()));
        } else {
            indicatorTextTextView.setTextColor(this.getResources().getColorStateList(indicatorColor));
        }

        indicatorTextTextView.setText(title);

        return view;
    }

    /**
     * Orientation is Landscape if device is a Tablet
     */
    private void prepareOrientation() {
        // Tablets are locked to landscape, either side via the sensor, and phones are locked to
        // portrait.
        if (((AppInstance) getApplication()).isTab()) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    /**
     * Sets StaticClass.catalogWidth to the correct width corresponding to the layout part that will hold the catalog
     */
    private void setCatalogWidth() {
        if (((AppInstance) getApplication()).isTab()) {
            catalogFrameLayout = (FrameLayout) findViewById(R.id.catalogFrameLayout);
            // The width is only known after layout, so it is read in a global layout listener. The
            // listener stays registered and rewrites the stored width on every later layout pass.
            catalogFrameLayout.getViewTreeObserver().addOnGlobalLayoutListener(
                    new ViewTreeObserver.OnGlobalLayoutListener() {
                        @Override
                        public void onGlobalLayout() {
                            StaticClass.setCatalogWidth(catalogFrameLayout.getWidth());
                        }
                    });
        } else {
            // Phones use the full display width in pixels, e.g. 1080 on a 1080x1920 portrait
            // screen.
            DisplayMetrics dm = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(dm);

            StaticClass.setCatalogWidth(dm.widthPixels);
        }
    }

    /**
     * The menu and its shadow are always toggled together, here and in hideLeftMenu.
     */
    public void showLeftMenu() {
        RelativeLayout left_menu = (RelativeLayout) findViewById(R.id.left_menu);
        left_menu.setVisibility(View.VISIBLE);
        View left_menu_shadow = (View) findViewById(R.id.left_menu_shadow);
        left_menu_shadow.setVisibility(View.VISIBLE);
    }

    public void hideLeftMenu() {
        RelativeLayout left_menu = (RelativeLayout) findViewById(R.id.left_menu);
        left_menu.setVisibility(View.GONE);
        View left_menu_shadow = (View) findViewById(R.id.left_menu_shadow);
        left_menu_shadow.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View view) {
        tabHandler(view);
    }

    @Override
    public void onResume() {
        super.onResume();

        // The lookup is repeated only when the button was found in onCreate, which means only on
        // tablets.
        if (logoutButton != null) {
            logoutButton = (TabButton) findViewById(R.id.logoutButton);
        }
    }

    public void tabHandler(View view) {
        // A click on the already selected tab is ignored. Logout is never stored as selectedTab,
        // so it opens settings on every click.
        if (selectedTab == null || selectedTab.getId() != view.getId()) {
            //Go to SearchActivity
            if (view.getId() == R.id.searchTabButton) {
                tabHost.setCurrentTab(0);
                syncNewTabLayout(searchTabButton);
                //Go to logoutActivity
            } else if (view.getId() == R.id.logoutButton) {
                Intent i = new Intent(getApplication(), SettingsActivity.class);
                startActivityForResult(i, ACTV_RETURN_CODE);
            } else {
                // A linear scan maps the clicked id back to its position. For example, the third
                // channel button has index 2, so the click switches to tab 1 and posts
                // ChangeChannel(2). Ids come from generateViewId, so at most one entry matches.
                for (int i = 0; i < tabChannelIds.size(); i++) {
                    if (view.getId() == tabChannelIds.get(i)) {
                        tabHost.setCurrentTab(1);
                        EventBus.getDefault().post(new ChangeChannel(i));
                        syncNewTabLayout((TabButton) findViewById(tabChannelIds.get(i)));
                    }
                }
            }
        }
    }

    /**
     * Remove selected layout from old tab and apply select layout to new tab
     */
    private void syncNewTabLayout(TabButton newTab) {
        // On the first selection there is no previous tab to clear.
        if (selectedTab != null) {
            selectedTab.unSelect();
        }
        selectedTab = newTab;
        selectedTab.select();
    }

    /**
     * LoginActivity receives this result and clears cookies when it sees "logoff".
     */
    public void logoff() {
        Intent i = new Intent();
        i.putExtra("logoff", true);
        setResult(RESULT_OK, i);

        finish();
    }

    /**
     * Runs in the channel response callback. For each channel it generates and records an id,
     * registers the click listener, starts the icon load and adds the button to the strip.
     */
    private void initChannlesList(List<Channel> userChannels) {

        boolean firstTab = true;
        for (final Channel channel : userChannels) {

            TabButton tabButton = new TabButton(getApplicationContext(), null);
            int id = View.generateViewId();
            tabChannelIds.add(id);
            tabButton.setId(id);
            tabButton.setOnClickListener(this);

            // The icon URL combines the "mage" service base, the app client id and the channel's
            // first image path, so every channel needs at least one image or get(0) throws.
            String base = StaticClass.getMyBootstrap().getService("mage").getUrl();
            String clientId = StaticClass.getMyBootstrap().getAppClientId();
            String path = channel.getImages().get(0).getUrl();

            int width, height;
            // Fixed 200x125 size requested for each channel icon.
            width = 200;
            height = 125;

            String mage = Mage.getUrlIcons(base, clientId, path, width, height);

            // Picasso loads the icon asynchronously into the button's ImageView; both callbacks
            // are empty, so a failed load leaves the image unchanged.
            Picasso
                    .with(getApplicationContext())
                    .load(mage)
                    .into(tabButton.getImageView(), new Callback() {
                        @Override
                        public void onError() {
                        }

                        @Override
                        public void onSuccess() {
                        }
                    });
            channelContainer.addView(tabButton);

            // Only the first channel creates the channels tab; the list is passed whole
            if (firstTab) {
                Intent i = new Intent(this, ChannelsActivityTablet.class);
                // The cast requires the response body to be an ArrayList at runtime.
                i.putExtra("channels", (ArrayList<Channel>) userChannels);
                // The tag joins "channels" with the first channel's asset id.
                setNewTab(this, tabHost, "channels" + channel.getAssetId(), R.string.tab_channels, R.drawable.ic_channels_icon, R.color.ic_channels_textcolor, i);
            }
            firstTab = false;
        }
        // Opens the channels tab on the first channel; an empty list adds no channels tab, so the
        // search tab stays.
        if (tabChannelIds.isEmpty()) return;
        // Default selection is tab 1 with the first button highlighted, and ChangeChannel(0) makes
        // the channels tab show the first channel.
        tabHost.setCurrentTab(1);
        syncNewTabLayout((TabButton) findViewById(tabChannelIds.get(0)));
        EventBus.getDefault().post(new ChangeChannel(0));
    }

}
