package pt.nos.sportingtv;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.WebView;
import android.widget.GridView;

import org.robolectric.Robolectric;

import org.robolectric.RuntimeEnvironment;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.Callable;

import pt.nos.sportingtv.services.entities.Profile;
import pt.nos.sportingtv.settings.bootdevice.SettingsChangeProfileActivity;
import standin.Backend;

import static org.robolectric.Shadows.shadowOf;

/**
 * Shared by the app's tests: points the app at a bootstrap URL and idles the main looper until
 * an asynchronous answer has landed.
 */
public final class TestSupport {

    private TestSupport() {
    }

    /** Gives the device an id (the app sends it as X-Core-DeviceId) and the app a bootstrap URL. */
    public static void setBootstrapUrl(String url) {
        // A fixed device id, so every run sends the same X-Core-DeviceId.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(),
                Settings.Secure.ANDROID_ID, "test-device-1");
        // commit() writes synchronously, so the URL is stored before the next activity is built.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication())
                .edit().putString("BOOTSTRAP_URL", url).commit();
    }

    /** Runs the main looper until the condition holds; fails after ten seconds. */
    public static void idleUntil(Callable<Boolean> condition) throws Exception {
        // Ten seconds of wall-clock time, not looper time.
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            // The looper is idled before each check, so queued work runs even when the condition
            // already holds.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("condition not met in time");
            }
            // The short sleep lets background threads, such as network replies, post to the
            // looper.
            Thread.sleep(20);
        }
    }

    /** The next activity the given one started, waiting for it on the main looper. */
    public static Intent nextStarted(final Activity from) throws Exception {
        final Intent[] next = new Intent[1];
        // Each call takes the intent off the shadow's queue, so a started activity is returned
        // only once.
        idleUntil(() -> (next[0] = shadowOf(from).getNextStartedActivity()) != null);
        return next[0];
    }

    /**
     * Does the browser's part for the page the WebView was last asked to load: fetches it (with
     * the form fields posted when given, and the WebView's cookies), keeps the cookies it sets,
     * and hands a redirect to the page's own WebViewClient. Returns the redirect, or null.
     */
    public static String browse(WebView webView, String formFields) throws Exception {
        String url = shadowOf(webView).getLastLoadedUrl();
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        // Redirects are not followed, so the Location header can go to the page's WebViewClient.
        connection.setInstanceFollowRedirects(false);
        String cookies = CookieManager.getInstance().getCookie(url);
        if (cookies != null) {
            connection.setRequestProperty("Cookie", cookies);
        }
        if (formFields != null) {
            // Setting output on makes HttpURLConnection send a POST.
            connection.setDoOutput(true);
            try (OutputStream out = connection.getOutputStream()) {
                out.write(formFields.getBytes("UTF-8"));
            }
        }
        // Sends the request and reads the reply headers. The code itself is unused.
        connection.getResponseCode();
        // When several Set-Cookie headers are sent, only the last one is kept.
        String setCookie = connection.getHeaderField("Set-Cookie");
        if (setCookie != null) {
            CookieManager.getInstance().setCookie(url, setCookie);
        }
        String location = connection.getHeaderField("Location");
        if (location != null) {
            shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, location);
        }
        return location;
    }

    /**
     * Signs in as a user would from the launcher: login button, login page, and the device's
     * profile (the first one without a PIN when the device has none active yet). Returns the
     * intent of the main screen the app opens.
     */
    public static Intent signIn(Backend backend, String user, String password) throws Exception {
        setBootstrapUrl(backend.bootstrapUrl());
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        final View loginButton = main.findViewById(R.id.btn_login);
        idleUntil(() -> loginButton.getVisibility() == View.VISIBLE);
        loginButton.performClick();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, nextStarted(main)).setup().get();
        // User and password go into the form unencoded, so they must not contain & or =.
        browse((WebView) login.findViewById(R.id.login_webv), "username=" + user + "&password=" + password);
        Intent next = nextStarted(login);
        if (next.getComponent().getClassName().equals(SettingsChangeProfileActivity.class.getName())) {
            SettingsChangeProfileActivity profiles = Robolectric.buildActivity(SettingsChangeProfileActivity.class, next).setup().get();
            GridView grid = (GridView) profiles.findViewById(R.id.settings_change_profile_gridview);
            // Index 0 is skipped. The first later profile without a PIN is chosen; if there is
            // none, nothing is clicked and the wait below fails.
            for (int i = 1; i < grid.getAdapter().getCount(); i++) {
                String pin = ((Profile) grid.getAdapter().getItem(i)).getPin();
                if (pin == null || pin.isEmpty()) {
                    grid.performItemClick(null, i, i);
                    break;
                }
            }
            idleUntil(profiles::isFinishing);
            // The chosen profile goes back to the login screen, which then starts the main screen.
            shadowOf(login).receiveResult(next, Activity.RESULT_OK, shadowOf(profiles).getResultIntent());
            next = nextStarted(login);
        }
        return next;
    }
}
