/*
 * Runs the Settings screen end to end under Robolectric. Each test signs in as ana against the
 * shared backend inherited from WithBackend and opens Settings from the main screen. It then
 * clicks through the tabs and child screens, building each next activity from the intent the
 * previous click recorded. To force load and save failures it points service URLs in the static
 * bootstrap at a "/nowhere" path. The bootstrap outlives each test, so those URLs are put back
 * afterwards, in a finally block where an assertion could throw first.
 */
package pt.nos.sportingtv;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import pt.nos.sportingtv.basicElements.NosErrorDialog;
import pt.nos.sportingtv.services.channels.entities.Channel;
import pt.nos.sportingtv.services.generic.entities.Service;
import pt.nos.sportingtv.settings.SettingsActivity;
import pt.nos.sportingtv.settings.bootdevice.SettingsCreateAvatarActivity;
import pt.nos.sportingtv.settings.bootdevice.SettingsCreateNicknameActivity;
import pt.nos.sportingtv.settings.childs.SettingsEditAvatarActivity;
import pt.nos.sportingtv.settings.childs.SettingsEditNicknameActivity;
import pt.nos.sportingtv.settings.childs.SettingsFavChannelsActivity;
import pt.nos.sportingtv.settings.pages.SettingsStbsPageFragment;
import pt.nos.sportingtv.topbar.ChannelsActivity;
import standin.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The static backend field comes from WithBackend; the static helpers below read it, and one test
 * reassigns it.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest extends WithBackend {

    /** Signs in as ana and opens Settings from the phone main screen's settings button. */
    private static SettingsActivity openSettings() throws Exception {
        // signIn returns the intent that opens ChannelsActivity; setup() takes that activity
        // through create, start and resume so its views exist before the click.
        ChannelsActivity channels = Robolectric.buildActivity(ChannelsActivity.class, TestSupport.signIn(backend, "ana", "ana123")).setup().get();
        channels.findViewById(R.id.acount_settings).performClick();
        // Robolectric only records started intents, so Settings is built by hand from the intent
        // the settings button recorded.
        return Robolectric.buildActivity(SettingsActivity.class, TestSupport.nextStarted(channels)).setup().get();
    }

    /** Taps the icon of a profile-tab row and returns the intent it starts. */
    private static Intent tapRow(SettingsActivity settings, int row) throws Exception {
        // The click goes to the icon view nested inside the row layout, not to the row itself.
        settings.findViewById(row).findViewById(R.id.settings_field_icon_imageview).performClick();
        return TestSupport.nextStarted(settings);
    }

    @Test
    public void profileAndFaqTabs() throws Exception {
        SettingsActivity settings = openSettings();
        View user = settings.findViewById(R.id.settings_field_user_name);
        // "1001" is the user id that sign-in sets for ana, shown as the account's user name value.
        assertEquals("1001", ((android.widget.TextView) user.findViewById(R.id.settings_field_value_textview)).getText().toString());
        // Password and subscription rows open intents whose data is a page URL on the backend, so
        // the expected strings are built from backend.url().
        assertEquals(backend.url() + "/pages/password", tapRow(settings, R.id.settings_field_password).getDataString());
        assertEquals(backend.url() + "/pages/subscription", tapRow(settings, R.id.settings_field_state).getDataString());
        assertEquals(View.GONE, settings.findViewById(R.id.settings_field_language).getVisibility());

        ((ViewPager) settings.findViewById(R.id.settingsViewPager)).setCurrentItem(2);
        // The FAQ page's views only exist once the pager has created that fragment, so the test
        // waits until the WebView can be found.
        TestSupport.idleUntil(() -> settings.findViewById(R.id.settings_faqs_webview) != null);
        assertEquals(backend.url() + "/pages/help", shadowOf((WebView) settings.findViewById(R.id.settings_faqs_webview)).getLastLoadedUrl());

        // Logout does not sign out here: it finishes Settings with a "logoff" extra for the
        // caller, which SignInTest hands back up the chain.
        settings.findViewById(R.id.settings_logout_button).performClick();
        assertTrue(settings.isFinishing());
        assertTrue(shadowOf(settings).getResultIntent().getBooleanExtra("logoff", false));
    }

    /**
     * The xlarge-land qualifier gives the tablet layout, where the signed-in entry screen is
     * EntryScreenActivity rather than ChannelsActivity.
     */
    @Test
    @Config(qualifiers = "xlarge-land")
    public void tabletOpensSettingsFromTheLogoutButton() throws Exception {
        EntryScreenActivity entry = Robolectric.buildActivity(EntryScreenActivity.class, TestSupport.signIn(backend, "ana", "ana123")).setup().get();
        // On the tablet, the view with id logoutButton opens Settings instead of signing out.
        entry.findViewById(R.id.logoutButton).performClick();
        assertEquals(SettingsActivity.class.getName(), TestSupport.nextStarted(entry).getComponent().getClassName());
    }

    @Test
    public void stbsTabListsDiscoveredBoxesOrSaysThereAreNone() throws Exception {
        SettingsActivity settings = openSettings();
        ViewPager pager = (ViewPager) settings.findViewById(R.id.settingsViewPager);
        ListView list = (ListView) settings.findViewById(R.id.settings_stbs_listview);
        View none = settings.findViewById(R.id.settings_stbs_error_textview);
        // The working URL is kept so it can be restored for the second half of the test.
        String iris = StaticClass.getMyBootstrap().getService("irisremote").getUrl();

        // Pointing the box-discovery service at a missing path makes the lookup fail, which should
        // show the "none" text and hide the list.
        StaticClass.getMyBootstrap().getService("irisremote").setUrl(backend.url() + "/nowhere");
        pager.setCurrentItem(1);
        TestSupport.idleUntil(() -> none.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, list.getVisibility());

        StaticClass.getMyBootstrap().getService("irisremote").setUrl(iris);
        // Leaving page 1 and selecting it again makes the STB page load again, now with the
        // working URL.
        pager.setCurrentItem(0);
        pager.setCurrentItem(1);
        TestSupport.idleUntil(() -> list.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, none.getVisibility());
        // The backend serves at least two boxes, and each adapter item is the box's identifier
        // string, so item 0 compares directly to a string.
        assertTrue(list.getAdapter().getCount() >= 2);
        assertEquals("00:A1:B2:C3:D4:E5", list.getAdapter().getItem(0));

        // as a pager's first page, whose visible hint comes before its views
        SettingsStbsPageFragment first = SettingsStbsPageFragment.newInstance();
        // The hint is set before the fragment has views, as a pager does for its first page; the
        // list must still become visible once the views exist.
        first.setUserVisibleHint(true);
        settings.getSupportFragmentManager().beginTransaction().add(android.R.id.content, first).commitNow();
        ListView firstList = (ListView) first.getView().findViewById(R.id.settings_stbs_listview);
        TestSupport.idleUntil(() -> firstList.getVisibility() == View.VISIBLE);
    }

    @Test
    public void avatarsAndChannelsThatDoNotLoadStopTheSpinnerAndShowAnError() throws Exception {
        SettingsActivity settings = openSettings();
        // The favourites intent is captured now, while the backend is up, because the second
        // failure case below stops the backend before using it.
        Intent favourites = tapRow(settings, R.id.settings_field_favchannels);
        // Built without an intent, as in profile creation; confirming a nickname starts the
        // avatar-picking screen, whose intent is captured next.
        SettingsCreateNicknameActivity nickname = Robolectric.buildActivity(SettingsCreateNicknameActivity.class).setup().get();
        ((EditText) nickname.findViewById(R.id.settings_edit_nickname_edittext)).setText("Novo");
        nickname.findViewById(R.id.settings_edit_nickname_confirm_button).performClick();
        Intent avatars = TestSupport.nextStarted(nickname);

        Service scpfe = StaticClass.getMyBootstrap().getService("scpfe");
        String url = scpfe.getUrl();
        // A missing path for scpfe makes the avatar list fail to load.
        scpfe.setUrl(backend.url() + "/nowhere");
        try {
            spinnerStopsWithAnError(Robolectric.buildActivity(SettingsCreateAvatarActivity.class, avatars).setup().get(), R.id.settings_edit_avatar_spinner);
        } finally {
            scpfe.setUrl(url);
        }
        // Stopping the backend makes the favourite-channels load fail with no server at all.
        backend.stop();
        try {
            spinnerStopsWithAnError(Robolectric.buildActivity(SettingsFavChannelsActivity.class, favourites).setup().get(), R.id.settings_favchannels_spinner);
        } finally {
            // A new backend is started and stored in the shared field so the code that runs after
            // this test still has a running one.
            backend = Backend.start(0);
        }
    }

    /**
     * Waits until the given spinner is GONE, then requires that the latest dialog is a
     * NosErrorDialog and is still showing.
     */
    private static void spinnerStopsWithAnError(Activity screen, int spinner) throws Exception {
        TestSupport.idleUntil(() -> screen.findViewById(spinner).getVisibility() == View.GONE);
        assertTrue(ShadowDialog.getLatestDialog() instanceof NosErrorDialog && ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void nicknameAvatarAndFavouriteChannelsOfTheActiveProfile() throws Exception {
        SettingsActivity settings = openSettings();

        Intent intent = tapRow(settings, R.id.settings_field_nickname);
        SettingsEditNicknameActivity nickname = Robolectric.buildActivity(SettingsEditNicknameActivity.class, intent).setup().get();
        EditText field = (EditText) nickname.findViewById(R.id.settings_edit_nickname_edittext);
        // The stored nickname is "Ana", yet the field shows "ANA", and "Aninhas" is saved as
        // "ANINHAS", so nicknames come out upper-cased.
        assertEquals("ANA", field.getText().toString());
        field.setText("Aninhas");
        nickname.findViewById(R.id.settings_edit_nickname_confirm_button).performClick();
        TestSupport.idleUntil(nickname::isFinishing);
        assertEquals("ANINHAS", StaticClass.getProfile().getNickname());

        intent = tapRow(settings, R.id.settings_field_avatar);
        SettingsEditAvatarActivity avatar = Robolectric.buildActivity(SettingsEditAvatarActivity.class, intent).setup().get();
        GridView avatars = (GridView) avatar.findViewById(R.id.settings_edit_avatar_gridview);
        TestSupport.idleUntil(() -> avatars.getAdapter() != null);
        // Position 2 in the avatar grid is the avatar whose id is "A3".
        avatars.performItemClick(null, 2, 2);
        TestSupport.idleUntil(avatar::isFinishing);
        assertEquals("A3", StaticClass.getProfile().getAvatar().getAvatarId());
        // Saving the avatar keeps the nickname that was just changed.
        assertEquals("ANINHAS", StaticClass.getProfile().getNickname());

        intent = tapRow(settings, R.id.settings_field_favchannels);
        SettingsFavChannelsActivity favourites = Robolectric.buildActivity(SettingsFavChannelsActivity.class, intent).setup().get();
        GridView channels = (GridView) favourites.findViewById(R.id.settings_favchannels_gridview);
        // More than one child means at least two cells exist, so positions 0 and 1 can be tapped.
        TestSupport.idleUntil(() -> channels.getAdapter() != null && channels.getChildCount() > 1);
        // The first two channels are tapped; the reopened screen at the end shows what was saved.
        channels.performItemClick(null, 0, 0);
        channels.performItemClick(null, 1, 1);
        Service scpfe = StaticClass.getMyBootstrap().getService("scpfe");
        String url = scpfe.getUrl();
        // The favourites are saved on back; with scpfe pointed at a missing path the save fails.
        scpfe.setUrl(backend.url() + "/nowhere");
        favourites.findViewById(R.id.settings_favchannels_back_button).performClick();
        // A failed save shows an error dialog and keeps the screen open, so the choices are not
        // lost.
        TestSupport.idleUntil(() -> ShadowDialog.getLatestDialog() instanceof NosErrorDialog);
        assertFalse(favourites.isFinishing());
        scpfe.setUrl(url);
        // Pressing back again with the URL restored saves the choices and finishes the screen.
        favourites.findViewById(R.id.settings_favchannels_back_button).performClick();
        TestSupport.idleUntil(favourites::isFinishing);

        // The screen is reopened with the same intent, so the favourite flags come from the server
        // rather than from the earlier screen.
        favourites = Robolectric.buildActivity(SettingsFavChannelsActivity.class, intent).setup().get();
        GridView again = (GridView) favourites.findViewById(R.id.settings_favchannels_gridview);
        TestSupport.idleUntil(() -> again.getAdapter() != null);
        Channel spt1 = (Channel) again.getAdapter().getItem(0), news = (Channel) again.getAdapter().getItem(1);
        assertEquals("SPT1", spt1.getServiceId());
        // After the two taps, SPT1 is no longer a favourite and the second channel is one.
        assertFalse(spt1.getPersonalSettings().isIsFavourite());
        assertTrue(news.getPersonalSettings().isIsFavourite());
    }
}
