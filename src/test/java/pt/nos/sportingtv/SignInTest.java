/*
 * Drives the flows from the launcher: landing, the update prompt, sign-in, profile choice, token
 * refresh and sign-out. Each test starts its own backend in @Before and clears the static session
 * with StaticClass.mLogoff(), so no state carries over from a previous test. Robolectric records
 * started activities and results but does not act on them, so each screen is built from the
 * previous screen's recorded intent. Results are handed back up the chain with receiveResult.
 * Timers are moved with idleFor on the main looper, and idleUntil waits for work that finishes on
 * other threads.
 */
package pt.nos.sportingtv;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.net.URL;
import java.time.Duration;

import pt.nos.sportingtv.basicElements.EditBootstrapDialog;
import pt.nos.sportingtv.services.entities.Profile;
import pt.nos.sportingtv.services.generic.entities.Bootstrap;
import pt.nos.sportingtv.settings.SettingsActivity;
import pt.nos.sportingtv.settings.bootdevice.SettingsChangeProfileActivity;
import pt.nos.sportingtv.settings.bootdevice.SettingsCreateAvatarActivity;
import pt.nos.sportingtv.settings.bootdevice.SettingsCreateNicknameActivity;
import pt.nos.sportingtv.settings.bootdevice.SettingsInsertProfilePinActivity;
import pt.nos.sportingtv.topbar.ChannelsActivity;
import pt.nos.sportingtv.utils.cache.UpdateScreenCacheManager;
import standin.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Landing, update prompt, sign-in, the device's profile, token refresh and sign-out, run from the
 * launcher against a fresh stand-in backend each.
 */
@RunWith(RobolectricTestRunner.class)
public class SignInTest {

    Backend backend;
    /**
     * The landing activity that launch() built most recently; the sign-out test delivers the final
     * result to it.
     */
    MainActivity main;

    @Before
    public void startBackend() {
        backend = Backend.start(0);
        // StaticClass holds the tokens and profile statically; clearing them here keeps one test's
        // sign-in from leaking into the next.
        StaticClass.mLogoff();
    }

    @After
    public void stopBackend() {
        backend.stop();
    }

    @Test
    public void signInWithProfileWithoutPinOpensMainScreen() throws Exception {
        Intent main = TestSupport.signIn(backend, "ana", "ana123");

        assertEquals(ChannelsActivity.class.getName(), main.getComponent().getClassName());
        assertEquals("Ana", StaticClass.getProfile().getNickname());
        // The static token and the application's session must agree right after sign-in.
        assertEquals(StaticClass.get_access_token(), app().getSession().access_token);
        // The user id arrives after the main screen's intent is ready, so the test waits for it
        // instead of reading it at once.
        TestSupport.idleUntil(() -> "1001".equals(StaticClass.getUserId()));
    }

    @Test
    public void wrongPasswordKeepsTheLoginForm() throws Exception {
        LoginActivity login = login("ana", "wrong");
        // One idle lets the rejected submission be handled; afterwards nothing has been started
        // and no token is stored.
        shadowOf(Looper.getMainLooper()).idle();

        assertNull(shadowOf(login).getNextStartedActivity());
        assertFalse(login.isFinishing());
        assertNull(StaticClass.get_access_token());
    }

    @Test
    public void profileWithPinOpensMainScreenOnlyWithItsPin() throws Exception {
        LoginActivity login = login("ana", "ana123");
        // The "Pais" profile has a PIN, so tapping it opens the PIN screen instead of finishing.
        SettingsChangeProfileActivity profiles = profiles(login, "Pais");
        SettingsInsertProfilePinActivity pin = Robolectric.buildActivity(SettingsInsertProfilePinActivity.class,
                TestSupport.nextStarted(profiles)).setup().get();
        EditText field = (EditText) pin.findViewById(R.id.settings_insert_profile_pin_edittext);
        final View error = pin.findViewById(R.id.settings_insert_profile_pin_error_textview);
        // Setting the text alone triggers the PIN check, with no button press; "0000" is rejected
        // and the screen stays open.
        field.setText("0000");
        TestSupport.idleUntil(() -> error.getVisibility() == View.VISIBLE);
        assertFalse(pin.isFinishing());

        field.setText("1234");
        TestSupport.idleUntil(pin::isFinishing);
        // The PIN screen's result is handed to the profile screen by hand, which then finishes
        // with the chosen profile.
        shadowOf(profiles).receiveResult(pin.getIntent(), Activity.RESULT_OK, shadowOf(pin).getResultIntent());

        assertEquals(ChannelsActivity.class.getName(), home(login, profiles).getComponent().getClassName());
        assertEquals("Pais", StaticClass.getProfile().getNickname());
    }

    @Test
    public void createdProfileOpensMainScreen() throws Exception {
        LoginActivity login = login("rui", "rui123");
        // With a null nickname the helper taps position 0, the "create" cell; rui is taken through
        // profile creation.
        SettingsChangeProfileActivity profiles = profiles(login, null);
        SettingsCreateNicknameActivity nickname = Robolectric.buildActivity(SettingsCreateNicknameActivity.class,
                TestSupport.nextStarted(profiles)).setup().get();
        ((EditText) nickname.findViewById(R.id.settings_edit_nickname_edittext)).setText("tio");
        nickname.findViewById(R.id.settings_edit_nickname_confirm_button).performClick();
        final SettingsCreateAvatarActivity avatar = Robolectric.buildActivity(SettingsCreateAvatarActivity.class,
                TestSupport.nextStarted(nickname)).setup().get();
        final GridView avatars = (GridView) avatar.findViewById(R.id.settings_edit_avatar_gridview);
        TestSupport.idleUntil(() -> avatars.getAdapter() != null);
        avatars.performItemClick(null, 0, 0);
        TestSupport.idleUntil(avatar::isFinishing);
        // Results travel back in reverse order: avatar to nickname, then nickname to profiles.
        shadowOf(nickname).receiveResult(avatar.getIntent(), Activity.RESULT_OK, shadowOf(avatar).getResultIntent());
        shadowOf(profiles).receiveResult(nickname.getIntent(), Activity.RESULT_OK, shadowOf(nickname).getResultIntent());

        assertEquals(ChannelsActivity.class.getName(), home(login, profiles).getComponent().getClassName());
        // "tio" is stored upper-cased as "TIO".
        assertEquals("TIO", StaticClass.getProfile().getNickname());
    }

    /** J1 with a session cookie; the device's active profile skips the profile screen (J20). */
    @Test
    public void sessionCookieSignsInOnLaunchStraightToMainScreen() throws Exception {
        // Signing in leaves a session cookie in CookieManager; mLogoff then clears the static
        // session but the cookie survives it.
        TestSupport.signIn(backend, "ana", "ana123");
        StaticClass.mLogoff();

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        final WebView hidden = (WebView) main.findViewById(R.id.goneWebView);
        // The landing screen signs in silently through a hidden WebView; the test waits until that
        // view has loaded a URL.
        TestSupport.idleUntil(() -> shadowOf(hidden).getLastLoadedUrl() != null);
        // Completing the hidden page with no form data stands for a cookie-based sign-in with no
        // typing.
        TestSupport.browse(hidden, null);

        assertEquals(ChannelsActivity.class.getName(), TestSupport.nextStarted(main).getComponent().getClassName());
        assertEquals("Ana", StaticClass.getProfile().getNickname());
        // With the hidden sign-in succeeding, the login button never appears.
        assertEquals(View.GONE, main.findViewById(R.id.btn_login).getVisibility());
    }

    @Test
    public void hiddenSignInThatNeverFinishesShowsLoginButton() throws Exception {
        TestSupport.setBootstrapUrl(backend.bootstrapUrl());
        // A stale session id makes the hidden sign-in start but never finish.
        CookieManager.getInstance().setCookie(backend.url(), "sid=stale");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        final WebView hidden = (WebView) main.findViewById(R.id.goneWebView);
        TestSupport.idleUntil(() -> shadowOf(hidden).getLastLoadedUrl() != null);
        assertEquals(View.GONE, main.findViewById(R.id.btn_login).getVisibility());

        // After ten seconds of simulated time with no answer, the landing screen gives up and
        // offers the manual login button.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));

        assertEquals(View.VISIBLE, main.findViewById(R.id.btn_login).getVisibility());
    }

    /** J1 offline, and J3: the URL saved in the hidden editor is the one the retry fetches. */
    @Test
    public void noConnectionRetryFetchesTheUrlSavedInTheHiddenEditor() throws Exception {
        // An unreachable bootstrap URL plus no active network brings up the no-connection dialog
        // on launch.
        TestSupport.setBootstrapUrl(backend.url() + "/nowhere");
        NetworkInfo network = offline();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Dialog noConnection = ShadowDialog.getLatestDialog();
        // Ten taps on the dialog's title open the hidden bootstrap editor.
        for (int i = 0; i < 10; i++) {
            noConnection.findViewById(R.id.mainTitle).performClick();
        }
        Dialog editor = ShadowDialog.getLatestDialog();
        assertTrue(editor instanceof EditBootstrapDialog);
        ((EditText) editor.findViewById(R.id.txt_bootstrap_url)).setText(backend.bootstrapUrl());
        editor.findViewById(R.id.confirmButton).performClick();
        // The editor is dismissed by hand after confirming; the saved URL must still be the one
        // used by the retry.
        editor.dismiss();

        // The network captured by offline() is restored before the retry, so only the bootstrap
        // URL decides whether it works.
        shadowOf(connectivity()).setActiveNetworkInfo(network);
        noConnection.findViewById(R.id.btn_yes).performClick();

        final View login = main.findViewById(R.id.btn_login);
        // The login button appears only once a bootstrap loads, which can only come from the URL
        // saved in the editor.
        TestSupport.idleUntil(() -> login.getVisibility() == View.VISIBLE);
        assertFalse(noConnection.isShowing());
    }

    @Test
    public void cancelClosesTheNoConnectionDialog() throws Exception {
        TestSupport.setBootstrapUrl(backend.bootstrapUrl());
        offline();
        Robolectric.buildActivity(MainActivity.class).setup();
        Dialog noConnection = ShadowDialog.getLatestDialog();
        assertTrue(noConnection.isShowing());

        noConnection.findViewById(R.id.btn_no).performClick();

        assertFalse(noConnection.isShowing());
    }

    /** "Later" skips the prompt for the bootstrap's recurrence of launches; "don't remind" for good. */
    @Test
    public void updatePromptLaterComesBackAfterRecurrenceAndDontRemindStops() throws Exception {
        // The build=5 query makes the backend's bootstrap advertise a newer build, so launch waits
        // for the update prompt.
        TestSupport.setBootstrapUrl(backend.bootstrapUrl() + "?build=5");
        launch(R.id.updateScreenBaseContainer);
        assertEquals(View.GONE, main.findViewById(R.id.btn_login).getVisibility());
        assertEquals(View.VISIBLE, main.findViewById(R.id.updateScreenUpdateAction).getVisibility());
        main.findViewById(R.id.updateScreenLaterAction).performClick();
        assertEquals(View.VISIBLE, main.findViewById(R.id.btn_login).getVisibility());
        // "Later" stores a count of 3. Tracing the launches that follow: the next two show the
        // login button with no prompt, and the third shows the prompt again.
        assertEquals(3, new UpdateScreenCacheManager(main).get().getLaterCount());

        for (int i = 0; i < 2; i++) {
            launch(R.id.btn_login);
            assertEquals(View.GONE, main.findViewById(R.id.updateScreenBaseContainer).getVisibility());
        }
        launch(R.id.updateScreenBaseContainer);
        // "Don't remind" dismisses the prompt, and the launch that follows shows no prompt at all.
        main.findViewById(R.id.updateScreenNotToRememberAction).performClick();
        assertEquals(View.VISIBLE, main.findViewById(R.id.btn_login).getVisibility());

        launch(R.id.btn_login);
        assertEquals(View.GONE, main.findViewById(R.id.updateScreenBaseContainer).getVisibility());
    }

    @Test
    public void forcedUpdateOffersOnlyTheStore() throws Exception {
        // required=true turns the update into a forced one, which hides both ways of skipping it.
        TestSupport.setBootstrapUrl(backend.bootstrapUrl() + "?build=5&required=true");
        launch(R.id.updateScreenBaseContainer);
        assertEquals(View.GONE, main.findViewById(R.id.updateScreenLaterAction).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.updateScreenNotToRememberAction).getVisibility());

        main.findViewById(R.id.updateScreenUpdateAction).performClick();

        // The only action opens the store page for the app's package id.
        assertEquals("market://details?id=pt.nos.sportingtv", TestSupport.nextStarted(main).getDataString());
        // With the update forced, the login button stays hidden after going to the store.
        assertEquals(View.GONE, main.findViewById(R.id.btn_login).getVisibility());
    }

    /** BG1: the timer renews the tokens, and the next API call goes through with them. */
    @Test
    public void refreshTimerRenewsTokensForTheNextCall() throws Exception {
        Intent home = TestSupport.signIn(backend, "ana", "ana123");
        final String first = StaticClass.get_access_token();
        // The backend stops accepting the current access token, so only a refresh can keep calls
        // working.
        backend.expireAccessTokens();

        // An hour of simulated time is enough for the refresh timer to fire with the default token
        // lifetime.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3600));
        TestSupport.idleUntil(() -> !first.equals(StaticClass.get_access_token()));
        String renewed = StaticClass.get_access_token();
        assertEquals(renewed, app().getSession().access_token);

        // Loading the channel list afterwards must work with the renewed token and must not
        // replace it again.
        Robolectric.buildActivity(ChannelsActivity.class, home).setup();
        TestSupport.idleUntil(() -> app().getChannelList() != null);
        assertEquals(renewed, StaticClass.get_access_token());
    }

    /** BG2: a 401 gets new tokens and the call is repeated; the timer then goes on from them. */
    @Test
    public void expiredTokenIsRefreshedOnTheCallAndTheTimerGoesOn() throws Exception {
        Intent home = TestSupport.signIn(backend, "ana", "ana123");
        final String first = StaticClass.get_access_token();
        // Here the timer is not advanced, so the 401 from the channel call is what triggers the
        // refresh.
        backend.expireAccessTokens();

        Robolectric.buildActivity(ChannelsActivity.class, home).setup();
        TestSupport.idleUntil(() -> app().getChannelList() != null);
        final String renewed = StaticClass.get_access_token();
        assertNotEquals(first, renewed);

        // The timer still fires an hour later and renews again from the tokens the 401 handling
        // stored.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3600));
        TestSupport.idleUntil(() -> !renewed.equals(StaticClass.get_access_token()));
        // Neither refresh may relaunch the app.
        assertNull(shadowOf(app()).getNextStartedActivity());
    }

    /** A thirty-day lifetime puts the next refresh thirty days on, at sign-in and after each refresh. */
    @Test
    public void longTokenLifetimeRefreshesOnlyWhenItEnds() throws Exception {
        // 30 * 24 * 3600 = 2,592,000 seconds, a thirty-day lifetime that the next refresh is
        // scheduled from.
        backend.tokenSeconds(30 * 24 * 3600);
        TestSupport.signIn(backend, "ana", "ana123");
        final String first = StaticClass.get_access_token();
        // A short wait must not refresh a thirty-day token.
        idleAWhile();
        assertEquals(first, StaticClass.get_access_token());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofDays(30));
        TestSupport.idleUntil(() -> !first.equals(StaticClass.get_access_token()));
        String renewed = StaticClass.get_access_token();
        // After the refresh, the new token also gets a thirty-day lifetime, so a short wait again
        // changes nothing.
        idleAWhile();
        assertEquals(renewed, StaticClass.get_access_token());
    }

    /**
     * Ten rounds of running queued main-looper work and sleeping 50 ms of real time, about half a
     * second in all. Work from other threads gets a chance to post back, without moving the
     * simulated clock.
     */
    static void idleAWhile() throws Exception {
        for (int i = 0; i < 10; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
    }

    @Test
    public void refusedRefreshRelaunchesTheApp() throws Exception {
        TestSupport.signIn(backend, "ana", "ana123");
        Bootstrap bootstrap = StaticClass.getMyBootstrap();
        // the refresh token is spent elsewhere, so the server refuses it
        new URL(bootstrap.getOauth2Config().getRefreshtoken().getUrl().replace("{client_id}", bootstrap.getAppClientId())
                .replace("{refresh_token}", StaticClass.get_refresh_token())).openStream().close();

        // The hourly refresh now uses a token the server has already consumed, so it is refused.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3600));

        // One-slot array so the lambda can store the intent it found while idleUntil polls.
        final Intent[] relaunch = new Intent[1];
        TestSupport.idleUntil(() -> (relaunch[0] = shadowOf(app()).getNextStartedActivity()) != null);
        assertEquals(MainActivity.class.getName(), relaunch[0].getComponent().getClassName());
        // A refused refresh restarts the app at the landing screen with FLAG_ACTIVITY_CLEAR_TOP,
        // dropping the screens above it.
        assertTrue((relaunch[0].getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
    }

    @Test
    public void signOutFromSettingsReturnsToLoginButton() throws Exception {
        LoginActivity login = login("ana", "ana123");
        // Unlike signIn, this goes through login() so that the main field holds the landing screen
        // that receives the final result.
        Intent home = home(login, profiles(login, "Ana"));
        assertFalse(login.isFinishing());
        TestSupport.idleUntil(() -> "1001".equals(StaticClass.getUserId()));
        ChannelsActivity channels = Robolectric.buildActivity(ChannelsActivity.class, home).setup().get();
        channels.findViewById(R.id.acount_settings).performClick();
        Intent settingsIntent = TestSupport.nextStarted(channels);
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class, settingsIntent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        View userName = settings.findViewById(R.id.settings_field_user_name);
        assertEquals("1001", ((TextView) userName.findViewById(R.id.settings_field_value_textview)).getText().toString());

        // The logoff result climbs by hand from Settings to the main screen, to the login screen,
        // then to the landing screen.
        settings.findViewById(R.id.settings_logout_button).performClick();
        shadowOf(channels).receiveResult(settingsIntent, Activity.RESULT_OK, shadowOf(settings).getResultIntent());
        shadowOf(login).receiveResult(home, Activity.RESULT_OK, shadowOf(channels).getResultIntent());
        shadowOf(main).receiveResult(login.getIntent(), Activity.RESULT_OK, shadowOf(login).getResultIntent());

        // Every screen above the landing one finishes; the landing screen stays and offers login
        // again.
        assertTrue(settings.isFinishing() && channels.isFinishing() && login.isFinishing());
        assertFalse(main.isFinishing());
        assertEquals(View.VISIBLE, main.findViewById(R.id.btn_login).getVisibility());
        // Sign-out clears the static access token, the session's refresh token and every cookie,
        // so a relaunch cannot sign in silently.
        assertNull(StaticClass.get_access_token());
        assertNull(app().getSession().refresh_token);
        assertFalse(CookieManager.getInstance().hasCookies());
    }

    /**
     * Under Robolectric the running application is the app's own AppInstance, so the cast holds.
     */
    static AppInstance app() {
        return (AppInstance) RuntimeEnvironment.getApplication();
    }

    static ConnectivityManager connectivity() {
        return (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
    }

    /** Takes the device off the network; returns the network it had. */
    static NetworkInfo offline() {
        // Keeps the current network so a test can bring it back; null as the active network means
        // offline.
        NetworkInfo network = connectivity().getActiveNetworkInfo();
        shadowOf(connectivity()).setActiveNetworkInfo(null);
        return network;
    }

    /** Launches the landing screen and waits until the given view shows. */
    void launch(int viewId) throws Exception {
        // Each call replaces main with a newly built landing screen.
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        final View view = main.findViewById(viewId);
        // Waits for the view to become VISIBLE; a view that never shows makes idleUntil wait until
        // it gives up.
        TestSupport.idleUntil(() -> view.getVisibility() == View.VISIBLE);
    }

    /** Landing screen, login button, and the login form submitted. */
    LoginActivity login(String user, String password) throws Exception {
        // Always uses the backend's normal bootstrap, overriding any URL a test set earlier.
        TestSupport.setBootstrapUrl(backend.bootstrapUrl());
        launch(R.id.btn_login);
        main.findViewById(R.id.btn_login).performClick();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, TestSupport.nextStarted(main)).setup().get();
        // Submitting the form is simulated by posting the user and password fields to the login
        // WebView.
        TestSupport.browse((WebView) login.findViewById(R.id.login_webv), "username=" + user + "&password=" + password);
        return login;
    }

    /** The profile screen sign-in opened, with the profile of that nickname (null: "create") tapped. */
    static SettingsChangeProfileActivity profiles(LoginActivity login, String nickname) throws Exception {
        SettingsChangeProfileActivity profiles = Robolectric.buildActivity(SettingsChangeProfileActivity.class,
                TestSupport.nextStarted(login)).setup().get();
        GridView grid = (GridView) profiles.findViewById(R.id.settings_change_profile_gridview);
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            // A null nickname picks position 0; otherwise the first profile whose nickname matches
            // exactly is tapped.
            if (nickname == null ? i == 0 : nickname.equals(((Profile) grid.getAdapter().getItem(i)).getNickname())) {
                grid.performItemClick(null, i, i);
                return profiles;
            }
        }
        // No matching profile fails the test instead of carrying on with the wrong one.
        throw new AssertionError("no profile " + nickname);
    }

    /** Hands the profile screen's answer back to the login screen; the main screen it opens. */
    static Intent home(LoginActivity login, SettingsChangeProfileActivity profiles) throws Exception {
        // The profile screen finishes asynchronously after the tap, so the result is read only
        // once it has finished.
        TestSupport.idleUntil(profiles::isFinishing);
        shadowOf(login).receiveResult(profiles.getIntent(), Activity.RESULT_OK, shadowOf(profiles).getResultIntent());
        return TestSupport.nextStarted(login);
    }
}
