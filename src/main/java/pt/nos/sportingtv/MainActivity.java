/*
 * Runs the landing screen: on create it lays out the views, checks connectivity and fetches a
 * bootstrap config whose app state decides whether an update prompt appears before login. Once the
 * bootstrap arrives it is stored on the application object and in StaticClass, and BOOTSTRAP_OK
 * lets the login button act. proceedWithLogin either reveals the login button when no WebView
 * cookies exist or hands a hidden WebView to LoginManager, which calls back through setTimeout,
 * finishWithoutAuth and bootDevice. Results from the login and main screens decide whether to
 * clear the session, relaunch the main screen or close this activity.
 */
package pt.nos.sportingtv;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v4.view.PagerAdapter;
import android.support.v7.app.AlertDialog;
import android.view.Gravity;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import pt.nos.sportingtv.analytics.GAScreen;
import pt.nos.sportingtv.analytics.GAnalytics;
import pt.nos.sportingtv.basicElements.NoConnectionDialog;
import pt.nos.sportingtv.basicElements.NosTextView;
import pt.nos.sportingtv.basicElements.interfaces.OnDialogActionListener;
import pt.nos.sportingtv.login.LoginManager;
import pt.nos.sportingtv.login.OnLoginManagerListener;
import pt.nos.sportingtv.services.generic.GenericWrapper;
import pt.nos.sportingtv.services.generic.entities.Bootstrap;
import pt.nos.sportingtv.topbar.ChannelsActivity;
import pt.nos.sportingtv.utils.Constants;
import pt.nos.sportingtv.utils.Log;
import pt.nos.sportingtv.utils.ScreenPercentMeasures;
import pt.nos.sportingtv.utils.UpdateScreenMode;
import pt.nos.sportingtv.utils.cache.UpdateScreenCache;
import pt.nos.sportingtv.utils.cache.UpdateScreenCacheManager;

import retrofit.Callback;
import retrofit.Response;
import retrofit.Retrofit;

/**
 * Acts as the click listener for the three update-screen actions, as the no-connection dialog
 * listener and as the login manager listener; drawScreen adds inline listeners for the other
 * buttons.
 */
public class MainActivity extends Activity implements View.OnClickListener, OnDialogActionListener, OnLoginManagerListener {

    /* DEFINES */
    private static String TAG = MainActivity.class.getSimpleName();
    /**
     * Request code for LoginActivity; onActivityResult branches on it.
     */
    private final int LOGIN_RETURN_CODE = 30;
    /**
     * Shared by the main-screen launch and LoginManager.bootDevice, so both results take the same
     * branch in onActivityResult.
     */
    private final int ACTV_RETURN_CODE = 333;
    /**
     * Milliseconds that setTimeout waits before mTimeoutRunnable checks WebView progress; 10000
     * gives the hidden login page ten seconds.
     */
    private int TIMEOUT_TIME = 10000;
    /**
     * Created in onCreate before drawScreen, which needs it to scale sizes and margins.
     */
    private ScreenPercentMeasures screenMath = null;
    /* UIs */
    private final int LOGO_ID = 30;
    private final int TOPICS_ID = 31;
    private RelativeLayout populateArea1 = null;
    private ImageView nosLogo = null;
    private ViewPager pagerTopics = null;
    private PagerAdapter pagerAdapter = null;
    private Button loginBtn = null;
    private Button createAccBtn = null;
    private TextView takeLookBtn = null;
    private LinearLayout takeLookLayout = null;
    private ImageView selector1 = null;
    private ImageView selector2 = null;
    private ImageView selector3 = null;
    private GenericWrapper bootstrapW = null;
    /* Flags */
    private boolean BOOTSTRAP_OK = false;
    Object lock = new Object();
    private int count = 0;
    /* Handlers */
    private Handler handler = new Handler();
    final Runnable rClearCounter = new Runnable() {
        @Override
        public void run() {
            synchronized (MainActivity.this.lock) {
                MainActivity.this.count = 0;
            }
        }
    };
    /* Fonts */
    private Typeface font_regular;
    private Typeface font_bold;
    /* COLORS */
    private int mTextColor;
    // webview
    private WebView myWebView;
    /**
     * Created in onCreate with this activity as its listener; works with the hidden myWebView for
     * cookie-based login.
     */
    private LoginManager loginManager;
    // Progress bar
    private ProgressBar pbar;
    private NosTextView error_txt;
    // update screen
    private LinearLayout updateScreenBaseContainer;
    private NosTextView updateScreenUpdateAction;
    private NosTextView updateScreenLaterAction;
    private NosTextView updateScreenNotToRememberAction;
    Handler mTimeoutHandler = new Handler();
    /**
     * Runs TIMEOUT_TIME after setTimeout; if the WebView has not finished loading, it stops the
     * load and detaches the client so no late page callbacks arrive, then falls back to the manual
     * login button.
     */
    Runnable mTimeoutRunnable = new Runnable() {
        @Override
        public void run() {
            if (myWebView.getProgress() < 100) {
                myWebView.stopLoading();
                myWebView.setWebViewClient(null);
                finishWithoutAuth();
                Log.d("********************* TIMEOUT!!!");
            }
        }
    };

    /**
     * A null active network counts as offline. When connected it starts the bootstrap fetch;
     * otherwise it shows NoConnectionDialog, whose yes action (onYesClick) calls this method again
     * to retry.
     */
    private void checkNetwork() {
        ConnectivityManager cm = (ConnectivityManager) this
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        boolean isConnected = activeNetwork != null && activeNetwork.isConnected();

        if (isConnected) {
            // network is up
            fetchBootstrap();
        } else {
            // no network
            NoConnectionDialog myDialog = new NoConnectionDialog(this);
            myDialog.setOnDialogActionListener(this);
            Log.d("etido", "oncheckNetwork!");
            myDialog.setMainTitle(this.getString(R.string.no_connection));
            myDialog.setSubTitle(this.getString(R.string.no_connection_text));
            myDialog.show();

            Log.d("etido", "on network down");
        }
    }

    /**
     * Creates a new account.
     */
    private void createAccount() {
    }

    /**
     * Draw UIs.
     */
    private void drawScreen() {
        mTextColor = Color.parseColor("#EBEBEB");

        this.font_bold = Typeface.createFromAsset(getAssets(), "AzoSans-Bold.otf");
        this.font_regular = Typeface.createFromAsset(getAssets(), "AzoSans-Regular.otf");

        pbar = (ProgressBar) this.findViewById(R.id.pb);
        // SRC_IN keeps the spinner drawable's shape but replaces its colour with the brand green.
        pbar.getIndeterminateDrawable().setColorFilter(ContextCompat.getColor(this, R.color.green_sportingtv),
                PorterDuff.Mode.SRC_IN);

        error_txt = (NosTextView) findViewById(R.id.error_txt);
        // NOS LOGO
        nosLogo = (ImageView) this.findViewById(R.id.nos_logo);
        nosLogo.setImageResource(R.drawable.splash_logo);
        // The logo size comes from integer resources passed through screenMath, so it scales with
        // the screen measured in onCreate.
        int width = Math.round(screenMath.pxWidth(this.getResources().getInteger(
                R.integer.nosLogoWidth)));
        int height = Math.round(screenMath.pxHeight(this.getResources().getInteger(
                R.integer.nosLogoHeight)));
        RelativeLayout.LayoutParams rl = new RelativeLayout.LayoutParams(width, height);
        rl.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        rl.addRule(RelativeLayout.CENTER_HORIZONTAL);
        // This 180 and the 90 used below go through screenMath.pxHeight, so margins scale with
        // screen height instead of being fixed pixels.
        rl.topMargin = (int) screenMath.pxHeight(180);
        nosLogo.setLayoutParams(rl);

        // HELP TEXT
        TextView topicTitle = (TextView) findViewById(R.id.topic_title);
        TextView topicText = (TextView) findViewById(R.id.topic_text);

        topicTitle.setTypeface(font_bold);
        topicTitle.setText(this.getResources().getString(R.string.help_title_generic));
        topicTitle.setTextSize((float) 18);
        topicTitle.setTextColor(mTextColor);
        topicTitle.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL);

        topicText.setTypeface(font_regular);
        topicText.setText(this.getResources().getString(R.string.help_text_generic));
        topicText.setTextSize((float) 14);
        topicText.setTextColor(mTextColor);
        topicText.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL);

        // LOGIN & CREATE ACC LAYOUT
        loginBtn = (Button) findViewById(R.id.btn_login);
        loginBtn.setText(this.getString(R.string.btn_login));
        loginBtn.setTextSize((float) 18);
        loginBtn.setTextColor(mTextColor);
        loginBtn.setTypeface(font_bold);
        // Ignores clicks until BOOTSTRAP_OK is set, so login cannot start before the bootstrap has
        // been stored.
        loginBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                if (BOOTSTRAP_OK) {
                    startLogin();
                }
            }
        });

        createAccBtn = (Button) findViewById(R.id.create_account);
        createAccBtn.setText(this.getString(R.string.btn_create));
        createAccBtn.setTextSize((float) 18);
        createAccBtn.setTextColor(mTextColor);
        createAccBtn.setTypeface(font_bold);
        // Starts hidden, and no code in this class makes it visible again.
        createAccBtn.setVisibility(View.INVISIBLE);
        createAccBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                createAccount();
            }
        });

        // TAKE A TOUR LAYOUT
        takeLookLayout = (LinearLayout) findViewById(R.id.tour_layout);
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) takeLookLayout
                .getLayoutParams();
        // Adjusts the inflated layout params in place instead of replacing them, which keeps the
        // rules set in the layout resource.
        lp.topMargin = (int) screenMath.pxHeight(90);
        takeLookLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                startTour();
            }
        });

        takeLookBtn = (TextView) findViewById(R.id.tour_txt);
        takeLookBtn.setTypeface(font_regular);
        takeLookBtn.setTextColor(mTextColor);
        takeLookBtn.setTextSize((float) 18);

        // The tour entry also starts hidden; only its click listener is wired here.
        takeLookLayout.setVisibility(View.INVISIBLE);
    }

    /**
     * Fetches bootstrap. Fetches asyncronously and then shows an update screen if needed.
     */
    private void fetchBootstrap() {
        // Handle request
        SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(this);
        sharedPref.getString(this.getString(R.string.bootstrap_url), Constants.BOOTSTRAP_URL);
        Log.d("etido",
                "new bootstrap url: " + sharedPref.getString("BOOTSTRAP_URL", Constants.BOOTSTRAP_URL));
        bootstrapW = new GenericWrapper();
        // The URL comes from the BOOTSTRAP_URL preference and falls back to
        // Constants.BOOTSTRAP_URL when unset. Network failures and unsuccessful responses both end
        // in showBootstrapError.
        bootstrapW.getBootstrap(
                sharedPref.getString("BOOTSTRAP_URL", Constants.BOOTSTRAP_URL),
                new Callback<Bootstrap>() {
                    @Override
                    public void onFailure(Throwable t) {
                        showBootstrapError();
                    }

                    @Override
                    public void onResponse(Response<Bootstrap> response,
                                           Retrofit retrofit) {
                        // On success the bootstrap is stored in both AppInstance and StaticClass
                        // before anything reads it: proceedWithLogin reads the AppInstance copy,
                        // and onClick reads the StaticClass copy.
                        if (response.isSuccess() && response != null) {
                            Bootstrap new_bootstrap = response.body();
                            ((AppInstance) getApplication())
                                    .setMyBootstrap(response.body());
                            StaticClass.setMyBootstrap(new_bootstrap);
                            BOOTSTRAP_OK = true;
                            // NONE goes straight to login; any other mode shows the update screen,
                            // and login then waits for the user's choice in onClick.
                            final UpdateScreenMode mode = getUpdateScreenMode(new_bootstrap);
                            if (!mode.equals(UpdateScreenMode.NONE)) {
                                showUpdateScreen(mode);
                            } else {
                                proceedWithLogin();
                            }
                        } else {
                            showBootstrapError();
                        }
                    }
                });
    }

    /**
     * Compares the installed versionCode with the bootstrap's build version. No app state, or an
     * installed version that is equal or newer, gives NONE. An older version with update required
     * gives FORCE_UPDATE; otherwise the cached choice picks NORMAL_UPDATE or NONE. If the package
     * info cannot be read, it returns NONE.
     */
    private UpdateScreenMode getUpdateScreenMode(Bootstrap bootstrap) {
        long appVersionApp;
        try {
            appVersionApp = this.getPackageManager().getPackageInfo(
                    this.getPackageName(), 0).versionCode;
            // For example, installed 40 against bootstrap 42 enters the update branch, and 42
            // against 42 returns NONE.
            if (bootstrap.getAppState() != null
                    && appVersionApp < bootstrap.getAppState()
                    .getAppBuildVersion()) {
                Log.d(TAG,"getUpdateScreenMode - YOU CAN DO AN UPDATE");
                if (bootstrap.getAppState().getAppUpdateRequired()) {
                    Log.d(TAG,"getUpdateScreenMode - FORCE UPDATE");
                    // Force update
                    return UpdateScreenMode.FORCE_UPDATE;
                } else {
                    Log.d(TAG,"getUpdateScreenMode - ONLY UPDATE SUGGESTION");
                    // Can use the app but it is preferable to update
                    UpdateScreenCacheManager m = new UpdateScreenCacheManager(
                            getApplicationContext());
                    UpdateScreenCache c = m.get();
                    if (c != null && c.getAppVersion() == appVersionApp) {
                        // The cached choice applies only to the same
                        // app version code; otherwise show the update screen
                        Log.d(TAG,"getUpdateScreenMode - isNotRemember: "
                                + c.isNotRemember());
                        // A saved don't-remind choice for this same version suppresses the prompt
                        // completely.
                        if (c.isNotRemember()) {
                            return UpdateScreenMode.NONE;
                        } else {
                            // Each launch uses up one "later" and saves the new count. For
                            // example, with a recurrence of 3 the prompt comes back when the count
                            // reaches 0, and it stays NONE while the count is above 0. A count
                            // already at or below 0 keeps the prompt until a choice is saved.
                            int laterCount = c.decrementLaterCount();
                            Log.d(TAG,"getUpdateScreenMode - laterCount: " + laterCount);
                            // Saving here makes the countdown persist across launches; without
                            // put, every launch would read the same count.
                            m.put(c);
                            if (laterCount <= 0) {
                                return UpdateScreenMode.NORMAL_UPDATE;
                            } else {
                                return UpdateScreenMode.NONE;
                            }
                        }
                    } else {
                        return UpdateScreenMode.NORMAL_UPDATE;
                    }
                }
            } else {
                return UpdateScreenMode.NONE;
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return UpdateScreenMode.NONE;
        }
    }

    /**
     * Only hides the overlay; the caller decides whether to continue to login.
     */
    private void hideUpdateScreen() {
        updateScreenBaseContainer.setVisibility(View.GONE);
    }

    /**
     * Masks the size bits out of screenLayout. Large and xlarge devices get landscape and the
     * entry screen; the others get portrait and the channels screen.
     */
    private boolean isScreenLarge() {
        final int screenSize = getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;
        return screenSize == Configuration.SCREENLAYOUT_SIZE_LARGE ||
                screenSize == Configuration.SCREENLAYOUT_SIZE_XLARGE;
    }

    /**
     * Builds a retry/exit dialog: retry runs checkNetwork again, and exit finishes this activity.
     */
    private Dialog noNetworkDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(getString(R.string.no_connectivity))
                .setPositiveButton(getString(R.string.repeat),
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog,
                                                int id) {
                                checkNetwork();
                            }
                        })
                .setNegativeButton(getString(R.string.exit),
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog,
                                                int id) {
                                finish();
                            }
                        });
        return builder.create();
    }

    /**
     * Proceeds with login.
     */
    private void proceedWithLogin() {
        // The sync manager is created and synced before CookieManager is queried, so the cookie
        // store is current when hasCookies is read.
        CookieSyncManager.createInstance(this);
        CookieSyncManager.getInstance().sync();
        CookieManager cookieManager = CookieManager.getInstance();
        // Reads login_page_url from the AppInstance bootstrap, so this must run only after
        // fetchBootstrap has stored it.
        String loginpageURL = ((AppInstance) getApplication()).getMyBootstrap()
                .getCustomSetting("login_page_url").getValue();
        cookieManager.getCookie(loginpageURL);
        // hasCookies looks at the whole cookie store, not just cookies for loginpageURL, so any
        // stored cookie leads to the automatic login path.
        if (!cookieManager.hasCookies()) {
            // no cookies, show the login button
            pbar.setVisibility(View.GONE);
            loginBtn.setVisibility(View.VISIBLE);
        } else {
            // cookies found, try to log in
            loginManager.prepareLogin(myWebView, (AppInstance) getApplication());
        }
        // The landing screen view is logged on both paths.
        GAnalytics.createScreenView((AppInstance) getApplication(),
                GAScreen.Screen.LANDING_SCREEN);
    }

    /**
     * Every action is first reset to visible. FORCE_UPDATE then removes later and don't-remind, so
     * the only remaining choice does not lead on to proceedWithLogin.
     */
    private void showUpdateScreen(UpdateScreenMode mode) {
        updateScreenBaseContainer.setVisibility(View.VISIBLE);
        updateScreenNotToRememberAction.setVisibility(View.VISIBLE);
        updateScreenLaterAction.setVisibility(View.VISIBLE);
        updateScreenNotToRememberAction.setVisibility(View.VISIBLE);
        switch (mode) {
            case FORCE_UPDATE:
                updateScreenNotToRememberAction.setVisibility(View.GONE);
                updateScreenLaterAction.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }

    /**
     * Starts app with login.
     */
    private void startAppWithLogin() {
        // Both targets use ACTV_RETURN_CODE, so their results are handled the same way in
        // onActivityResult.
        Intent intent;
        // launch new Activity
        if (isScreenLarge()) {
            intent = new Intent(this.getApplication(), EntryScreenActivity.class);
        } else {
            intent = new Intent(this.getApplication(), ChannelsActivity.class);
        }
        startActivityForResult(intent, ACTV_RETURN_CODE);
    }

    /**
     * Starts Logins.
     */
    private void startLogin() {
        Intent intent = new Intent(this, LoginActivity.class);
        startActivityForResult(intent, LOGIN_RETURN_CODE);
    }

    /**
     * Starts self guided tour.
     */
    private void startTour() {
        startActivity(new Intent(this, EntryScreenActivity.class));
    }

    /**
     * Stores the user's update-screen choice for versionCode. It reuses the saved entry when there
     * is one and overwrites its fields. freq becomes the later count that getUpdateScreenMode
     * counts down.
     */
    private void updateScreenCache(boolean notToRemember, long versionCode, int freq)
            throws PackageManager.NameNotFoundException {
        UpdateScreenCacheManager m = new UpdateScreenCacheManager(
                getApplicationContext());
        UpdateScreenCache c = m.get();
        if (c == null) {
            c = new UpdateScreenCache(notToRemember, versionCode, freq);
        } else {
            c.setAppVersion(versionCode);
            c.setLaterCount(freq);
            c.setNotRemember(notToRemember);
        }
        m.put(c);
    }

    @Override
    public void bootDevice() {
        // The runnable opens the main screen through startAppWithLogin; ACTV_RETURN_CODE is passed
        // along with this activity.
        LoginManager.bootDevice(this, ACTV_RETURN_CODE, new Runnable() {
            @Override
            public void run() {
                startAppWithLogin();
            }
        });
    }

    @Override
    public void finishWithoutAuth() {
        pbar.setVisibility(View.GONE);
        loginBtn.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Login result: a logoff extra clears tokens and session but keeps this screen; any other
        // result, including a cancel with no data, closes it.
        if (requestCode == LOGIN_RETURN_CODE) {
            if (data != null && data.hasExtra("logoff")) {
                StaticClass.mLogoff();
                ((AppInstance) getApplication()).cleanmSession();
            } else {
                this.finish();
            }
        } else if (requestCode == ACTV_RETURN_CODE) {
            if (data != null && data.hasExtra("logoff")) {
                CookieManager cookieManager = CookieManager.getInstance();
                // Wiping cookies means the next proceedWithLogin finds none and shows the login
                // button instead of trying an automatic login.
                cookieManager.removeAllCookie();
                StaticClass.mLogoff();
                ((AppInstance) getApplication()).cleanmSession();
                finishWithoutAuth();
            } else if (data != null && data.hasExtra("activated")) {
                startAppWithLogin();
            } else {
                this.finish();
            }
        }
    }

    @Override
    public void onClick(View v) {
        try {
            final long versionCode = this.getPackageManager().getPackageInfo(
                    this.getPackageName(), 0).versionCode;
            switch (v.getId()) {
                case R.id.updateScreenLaterAction:
                    // Later resets the countdown to the bootstrap's recurrence. For example, 3 is
                    // decremented to 2, 1 and then 0 on the next launches, so the prompt comes
                    // back on the third launch after this one.
                    updateScreenCache(false, versionCode, StaticClass.getMyBootstrap()
                            .getAppState().getAppUpdateNotificationRecurrence());
                    // 1st: Hide pop up - 2nd: After you proceed
                    hideUpdateScreen();
                    proceedWithLogin();
                    break;
                case R.id.updateScreenNotToRememberAction:
                    // Don't-remind is saved with a zero count, because the isNotRemember flag
                    // alone suppresses the prompt for this version.
                    updateScreenCache(true, versionCode, 0);
                    // 1st: Hide pop up - 2nd: After you proceed
                    hideUpdateScreen();
                    proceedWithLogin();
                    break;
                case R.id.updateScreenUpdateAction:
                    Log.d(TAG, "AppStoreId = "
                            + StaticClass.getMyBootstrap().getAppState()
                            .getAppStoreId());
                    try {
                        // Tries the store app's market URI first and falls back to the store web
                        // page in a browser when no app handles it.
                        startActivity(new Intent(
                                Intent.ACTION_VIEW,
                                Uri.parse("market://details?id="
                                        + StaticClass.getMyBootstrap().getAppState()
                                        .getAppStoreId())));
                    } catch (ActivityNotFoundException e) {
                        startActivity(new Intent(
                                Intent.ACTION_VIEW,
                                Uri.parse("https://play.google.com/store/apps/details?id="
                                        + StaticClass.getMyBootstrap().getAppState()
                                        .getAppStoreId())));
                    }
                    // Does not call proceedWithLogin; onRestart runs checkNetwork again, so coming
                    // back from the store fetches the bootstrap and re-evaluates the prompt.
                    hideUpdateScreen();
                    break;
                default:
                    break;
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // screenMath must be sized before drawScreen, and the update views must be found before
        // checkNetwork, because the bootstrap callback may show them.
        super.onCreate(savedInstanceState);
        screenMath = new ScreenPercentMeasures();
        screenMath.setMySize(this);
        this.setContentView(R.layout.activity_main);

        if (isScreenLarge()) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        populateArea1 = (RelativeLayout) findViewById(R.id.populate_area1);
        myWebView = (WebView) findViewById(R.id.goneWebView);
        // LoginManager gets the base context, while this activity receives its callbacks.
        loginManager = new LoginManager(getBaseContext(), this);

        updateScreenBaseContainer = (LinearLayout) findViewById(R.id.updateScreenBaseContainer);
        updateScreenUpdateAction = (NosTextView) findViewById(R.id.updateScreenUpdateAction);
        updateScreenLaterAction = (NosTextView) findViewById(R.id.updateScreenLaterAction);
        updateScreenNotToRememberAction = (NosTextView) findViewById(R.id.updateScreenNotToRememberAction);
        updateScreenUpdateAction.setOnClickListener(this);
        updateScreenLaterAction.setOnClickListener(this);
        updateScreenNotToRememberAction.setOnClickListener(this);
        drawScreen();

        checkNetwork();
    }

    /**
     * The no action leaves the screen as it is; onRestart's checkNetwork gives another try later.
     */
    @Override
    public void onNoClick() {
    }

    @Override
    protected void onPause() {
        super.onPause();
        Log.d(TAG, "onPause");

    }

    @Override
    protected void onRestart() {
        super.onRestart();
        Log.d(TAG, "onRestart");
        checkNetwork();
    }

    @Override
    protected void onDestroy() {
        // Cancels any pending timeout so it cannot touch the WebView or views after the activity
        // is destroyed.
        mTimeoutHandler.removeCallbacks(mTimeoutRunnable);
        super.onDestroy();
    }

    @Override
    public void onYesClick() {
        Log.d("etido", "onYesClick!");
        checkNetwork();
    }

    @Override
    public void setTimeout() {
        // Restarts the timeout window: any earlier pending check is dropped, so only the latest
        // call's TIMEOUT_TIME counts.
        mTimeoutHandler.removeCallbacks(mTimeoutRunnable);
        mTimeoutHandler.postDelayed(mTimeoutRunnable, TIMEOUT_TIME);
    }

    /**
     * Replaces the spinner with the service-unavailable text and leaves the login button's
     * visibility unchanged.
     */
    public void showBootstrapError() {
        pbar.setVisibility(View.GONE);
        this.error_txt.setText(this.getString(R.string.unavailable_service_message));
        this.error_txt.setVisibility(View.VISIBLE);
    }

}
