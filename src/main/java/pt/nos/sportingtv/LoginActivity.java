/*
 * Hosts the login WebView, hands it to LoginManager and reacts to its callbacks. setTimeout arms a
 * 10-second load watchdog, and bootDevice continues into the main screen. The main screen is
 * EntryScreenActivity on tablets and ChannelsActivity on phones, and it is started for result with
 * request code 30. onActivityResult then reopens it, passes a logout upward, or ends login.
 */
package pt.nos.sportingtv;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.webkit.CookieManager;
import android.webkit.WebView;

import pt.nos.sportingtv.analytics.GAScreen;
import pt.nos.sportingtv.analytics.GAnalytics;
import pt.nos.sportingtv.login.LoginManager;
import pt.nos.sportingtv.login.OnLoginManagerListener;
import pt.nos.sportingtv.topbar.ChannelsActivity;
import pt.nos.sportingtv.utils.Log;

public class LoginActivity extends Activity implements OnLoginManagerListener {

    /**
     * Request code used in startAppWithLogin and passed to bootDevice; onActivityResult acts only
     * on results carrying it.
     */
    private final int ACTV_RETURN_CODE = 30;

    private LoginManager loginManager;

    //timeout error handling
    private int TIMEOUT_TIME = 10000;
    private WebView myWebView = null;

    private int redirect_count = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        Log.d("wwq","LOGIN !!!");

        //Google Analytics
        GAnalytics.createScreenView((AppInstance) getApplication(), GAScreen.Screen.LOGIN);

        //Setup Login
        myWebView = (WebView) findViewById(R.id.login_webv);
        // This activity is passed as the listener that receives LoginManager's setTimeout and
        // bootDevice callbacks.
        loginManager = new LoginManager(getBaseContext(), this);
        loginManager.prepareLogin(myWebView, (AppInstance)getApplication());
    }

    @Override
    public void setTimeout() {
        // Removing first makes each call restart the countdown instead of stacking timers; calls
        // at 0 s and 4 s fire once, at 14 s.
        mTimeoutHandler.removeCallbacks(mTimeoutRunnable);
        mTimeoutHandler.postDelayed(mTimeoutRunnable, TIMEOUT_TIME);
    }

    /**
     * Created during construction on the main thread, so the runnable runs on the UI thread, where
     * the WebView must be touched.
     */
    Handler mTimeoutHandler = new Handler();
    Runnable mTimeoutRunnable = new Runnable() {
        @Override
        public void run() {
            // Progress below 100 means the page is still loading when the timer fires. Stopping it
            // and detaching the WebViewClient ends the stalled load without further client
            // callbacks.
            if (myWebView.getProgress() < 100){
                myWebView.stopLoading();
                myWebView.setWebViewClient(null);
                Log.d("********************* TIMEOUT!!!");
            }
        }
    };


    @Override
    public void finishWithoutAuth() {

    }

    @Override
    public void bootDevice() {
        // Hands LoginManager the request code and a continuation that opens the main screen.
        LoginManager.bootDevice(this, ACTV_RETURN_CODE, new Runnable() {
            @Override
            public void run() {
                startAppWithLogin();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // An activated profile opens the main screen and keeps login open for its result; any
        // other return finishes login. On logout cookies are cleared so the next login starts
        // without a session, and the result is passed up.
        if (requestCode == ACTV_RETURN_CODE) {
            if (data != null && data.hasExtra("logoff")) {
                CookieManager cookieManager = CookieManager.getInstance();
                cookieManager.removeAllCookie();
                setResult(RESULT_OK, data);
            } else if (data != null && data.hasExtra("activated")) {
                startAppWithLogin();
                return;
            }
            finish();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        // Cancels a pending timeout so the runnable cannot touch the WebView after destruction.
        mTimeoutHandler.removeCallbacks(mTimeoutRunnable);
        super.onDestroy();
    }

    private void startAppWithLogin() {
        Intent i;
        // Tablets get the tabbed entry screen. It is started for result so that logout or its
        // closing comes back to onActivityResult.
        if (((AppInstance) getApplication()).isTab()) i = new Intent(getApplication(), EntryScreenActivity.class);
        else i = new Intent(getApplication(), ChannelsActivity.class);

        startActivityForResult(i, ACTV_RETURN_CODE);
    }
}
