/*
 * Tests the tablet entry screen with its channel buttons, search tab and logout chain, the
 * channels tab's logo list, day guide and programme popup, and the search tab's delayed search,
 * recent searches and late replies. signInOnTablet registers lifecycle callbacks that fill the
 * created list. created() later picks activities the app started by itself out of that list, and
 * the @After step unregisters those activities from the default EventBus. find and text search
 * only visible branches depth first, and epgList reaches the guide list inside its container. Most
 * tests use the class-wide backend from WithBackend; one starts its own two.
 */
package pt.nos.sportingtv;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.webkit.CookieManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TabHost;
import android.widget.TextView;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowViewGroup;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.function.Predicate;

import pt.nos.sportingtv.basicElements.TabButton;
import pt.nos.sportingtv.basicElements.interfaces.NodeItemTransformable;
import pt.nos.sportingtv.services.channels.entities.Channel;
import pt.nos.sportingtv.services.entities.Content;
import pt.nos.sportingtv.settings.SettingsActivity;
import pt.nos.sportingtv.topbar.ChannelsActivityTablet;
import pt.nos.sportingtv.topbar.SearchActivityTablet;
import pt.nos.sportingtv.topbar.channels.tabletonly.ChannelsLogosAdapterTablet;
import pt.nos.sportingtv.topbar.channels.tabletonly.EpgListAdapter;
import pt.nos.sportingtv.topbar.programmeInfo.MainProgrammeInfo;
import pt.nos.sportingtv.topbar.search.MainSearch;
import standin.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The tablet shell (EntryScreenActivity), its channels tab and its search tab, on a large screen
 * against the stand-in backend. The tab activities run inside the entry screen's
 * LocalActivityManager as on a device.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "xlarge-land", shadows = {TabletTest.RealTabHost.class, TabletTest.RealTabSpec.class, TabletTest.NoSdkSandbox.class})
public class TabletTest extends WithBackend {

    /** Robolectric's own TabHost shadows only record tabs; these two let the real TabHost start the tab activities. */
    @Implements(TabHost.class)
    public static class RealTabHost extends ShadowViewGroup {
    }

    @Implements(TabHost.TabSpec.class)
    public static class RealTabSpec {
    }

    /** The SDK-sandbox check of ActivityThread.startActivityNow asks a package manager Robolectric lacks. */
    @Implements(className = "android.app.sdksandbox.sandboxactivity.SdkSandboxActivityAuthority", isInAndroidSdk = false)
    public static class NoSdkSandbox {
        /**
         * Answering false lets ActivityThread.startActivityNow treat each tab's intent as an
         * ordinary activity intent.
         */
        @Implementation
        protected static boolean isSdkSandboxActivityIntent(Context context, Intent intent) {
            return false;
        }
    }

    // Filled in creation order by the callback that signInOnTablet registers, so later entries are
    // activities the app built after sign-in began.
    final List<Activity> created = new ArrayList<>();

    /** The event bus outlives the test; the channels tab of a finished test must not hear the next one. */
    @After
    public void unregisterChannelsTab() {
        // Runs after every test, including tests that never called signInOnTablet, in which case
        // the list is empty and nothing happens.
        for (Activity a : created) {
            // Only activities that actually registered with the bus are unregistered; the check
            // keeps unregister from being called for the others.
            if (EventBus.getDefault().isRegistered(a)) {
                EventBus.getDefault().unregister(a);
            }
        }
    }

    /** Signs in on the tablet and opens the entry screen the app starts, recording the activities created. */
    EntryScreenActivity signInOnTablet() throws Exception {
        // Registered before signIn so that the MainActivity and LoginActivity it builds are
        // recorded; the logout test looks them up later through created().
        RuntimeEnvironment.getApplication().registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            public void onActivityCreated(Activity a, Bundle b) { created.add(a); }
            public void onActivityStarted(Activity a) { }
            public void onActivityResumed(Activity a) { }
            public void onActivityPaused(Activity a) { }
            public void onActivityStopped(Activity a) { }
            public void onActivitySaveInstanceState(Activity a, Bundle b) { }
            public void onActivityDestroyed(Activity a) { }
        });
        // signIn returns whatever main screen the app chose; on the xlarge-land configuration that
        // must be EntryScreenActivity, which the next line asserts.
        Intent main = TestSupport.signIn(backend, "ana", "ana123");
        assertEquals(EntryScreenActivity.class.getName(), main.getComponent().getClassName());
        final EntryScreenActivity entry = Robolectric.buildActivity(EntryScreenActivity.class, main).setup().get();
        // The channels tab is not current straight after setup, so callers wait here until it is
        // and can then cast getCurrentActivity() to ChannelsActivityTablet.
        TestSupport.idleUntil(() -> entry.getLocalActivityManager().getCurrentActivity() instanceof ChannelsActivityTablet);
        return entry;
    }

    @Test
    public void entryScreenHoldsChannelButtonsSearchAndLogout() throws Exception {
        final EntryScreenActivity entry = signInOnTablet();
        final LinearLayout buttons = (LinearLayout) entry.findViewById(R.id.channelContainer);
        // One TabButton per channel the backend returns; the logos test below expects the same
        // count of four.
        assertEquals(4, buttons.getChildCount());
        // The buttons exist before their logos arrive. The loop returns false at the first button
        // whose image view still has no drawable, so the wait ends only when all four have one.
        TestSupport.idleUntil(() -> {
            for (int i = 0; i < buttons.getChildCount(); i++) {
                if (((TabButton) buttons.getChildAt(i)).getImageView().getDrawable() == null) {
                    return false;
                }
            }
            return true;
        });
        final ChannelsActivityTablet channels = (ChannelsActivityTablet) entry.getLocalActivityManager().getCurrentActivity();
        TestSupport.idleUntil(() -> text(channels.getWindow().getDecorView(), "Jornal do Clube") != null);

        entry.findViewById(R.id.searchTabButton).performClick();
        // Switching tabs happens within the click itself, so this is asserted without idling the
        // looper.
        assertTrue(entry.getLocalActivityManager().getCurrentActivity() instanceof SearchActivityTablet);

        buttons.getChildAt(1).performClick();
        // Pressing a channel button returns to the same ChannelsActivityTablet instance, not a new
        // one, and moves its selection to that channel.
        assertEquals(channels, entry.getLocalActivityManager().getCurrentActivity());
        TestSupport.idleUntil(() -> text(channels.getWindow().getDecorView(), "Noticiário") != null);
        // Once the second channel's guide is shown, no visible view may still hold the first
        // channel's programme.
        assertNull(text(channels.getWindow().getDecorView(), "Jornal do Clube"));
        ViewGroup logos = (ViewGroup) channels.findViewById(R.id.chns_logos);
        // Logo rows show selection through their background colour: row 0 goes back to black and
        // row 1, the channel just pressed, turns green.
        assertEquals(channels.getResources().getColor(R.color.black), ((ColorDrawable) logos.getChildAt(0).getBackground()).getColor());
        assertEquals(channels.getResources().getColor(R.color.green_sportingtv), ((ColorDrawable) logos.getChildAt(1).getBackground()).getColor());

        // Robolectric delivers no activity results by itself, so each hop of the logout is handed
        // back by hand. Settings' result goes to the entry screen, the entry screen's to the
        // LoginActivity, and the login's to the MainActivity, which stays open with no profile
        // left.
        entry.findViewById(R.id.logoutButton).performClick();
        Intent settingsIntent = TestSupport.nextStarted(entry);
        assertEquals(SettingsActivity.class.getName(), settingsIntent.getComponent().getClassName());
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class, settingsIntent).setup().get();
        settings.findViewById(R.id.settings_logout_button).performClick();
        shadowOf(entry).receiveResult(settingsIntent, Activity.RESULT_OK, shadowOf(settings).getResultIntent());
        assertTrue(entry.isFinishing());
        // The LoginActivity that signIn built, found through the lifecycle callback because no
        // field of this test holds it.
        LoginActivity login = created(LoginActivity.class);
        shadowOf(login).receiveResult(new Intent(login, EntryScreenActivity.class), Activity.RESULT_OK, shadowOf(entry).getResultIntent());
        assertTrue(login.isFinishing());
        MainActivity main = created(MainActivity.class);
        shadowOf(main).receiveResult(new Intent(main, LoginActivity.class), Activity.RESULT_OK, shadowOf(login).getResultIntent());
        assertFalse(main.isFinishing());
        assertNull(StaticClass.getProfile());
    }

    @Test
    public void entryScreenWithoutChannelsKeepsSearchTab() throws Exception {
        // The backend is stopped after sign-in and before the entry screen is built, so every
        // request the entry screen makes fails.
        Backend gone = Backend.start(0);
        Intent intent = TestSupport.signIn(gone, "ana", "ana123");
        gone.stop();
        final EntryScreenActivity entry = Robolectric.buildActivity(EntryScreenActivity.class, intent).setup().get();
        // There is no view state to wait for, so the looper is idled for one second of wall time
        // to let the failing requests finish.
        final long end = System.currentTimeMillis() + 1000;
        TestSupport.idleUntil(() -> System.currentTimeMillis() > end);
        assertEquals(0, ((LinearLayout) entry.findViewById(R.id.channelContainer)).getChildCount());
        // With no channel buttons, the entry screen makes the search tab current instead.
        assertTrue(entry.getLocalActivityManager().getCurrentActivity() instanceof SearchActivityTablet);

        // The second case uses a reachable backend whose channel list is empty.
        Backend empty = Backend.start(0);
        empty.dropChannels();
        // Clears the cookies the first sign-in left, so browse sends none of them to the login
        // page of the second backend.
        CookieManager.getInstance().removeAllCookie();
        final EntryScreenActivity none = Robolectric.buildActivity(EntryScreenActivity.class, TestSupport.signIn(empty, "ana", "ana123")).setup().get();
        final long later = System.currentTimeMillis() + 1000;
        TestSupport.idleUntil(() -> System.currentTimeMillis() > later);
        // Stopped only after the wait, so the entry screen's requests reached a running backend
        // that answered with no channels.
        empty.stop();
        assertEquals(0, ((LinearLayout) none.findViewById(R.id.channelContainer)).getChildCount());
        assertTrue(none.getLocalActivityManager().getCurrentActivity() instanceof SearchActivityTablet);
    }

    @Test
    public void channelsTabShowsDayGuideAndProgrammePopup() throws Exception {
        EntryScreenActivity entry = signInOnTablet();
        final ChannelsActivityTablet tab = (ChannelsActivityTablet) entry.getLocalActivityManager().getCurrentActivity();
        final ListView logos = (ListView) tab.findViewById(R.id.chns_logos);
        assertEquals(4, logos.getAdapter().getCount());
        // The adapter count is known at once, but rows and logo images arrive later. The wait
        // needs all four rows laid out and a drawable in the last row's logo.
        TestSupport.idleUntil(() -> logos.getChildCount() == 4 && ((ImageView) logos.getChildAt(3).findViewById(R.id.channel_logo)).getDrawable() != null);
        LinearLayout days = (LinearLayout) tab.findViewById(R.id.day_tabs);
        // Fourteen day tabs with today's at index 7: seven tabs come before it and six after it.
        assertEquals(14, days.getChildCount());
        assertTrue(days.getChildAt(7).isSelected());
        assertEquals(tab.getString(R.string.today), ((TextView) days.getChildAt(7).findViewById(R.id.time_name)).getText().toString());

        // Index 6 is pressed first and then index 8, so the guide ends on the day after today. The
        // wait below looks for a programme on that date.
        days.getChildAt(6).performClick();
        days.getChildAt(8).performClick();
        Calendar tomorrow = Calendar.getInstance();
        tomorrow.add(Calendar.DATE, 1);
        // Tomorrow is formatted as yyyy-MM-dd and matched as a prefix of each item's
        // getUtcDateTimeStart().
        final String date = new SimpleDateFormat("yyyy-MM-dd").format(tomorrow.getTime());
        TestSupport.idleUntil(() -> {
            ListView list = epgList(tab);
            // The adapter can still be null while the guide loads, so it is checked on every pass
            // before the items are read.
            for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
                if (((Content) list.getAdapter().getItem(i)).getUtcDateTimeStart().startsWith(date)) {
                    return true;
                }
            }
            return false;
        });
        // The list lays out its rows only after the looper runs, so getChildAt(0) has a row to
        // click.
        shadowOf(Looper.getMainLooper()).idle();
        epgList(tab).getChildAt(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        final View popup = tab.findViewById(R.id.program_info_container);
        assertEquals(View.VISIBLE, popup.getVisibility());
        // The popup opens with the clicked item's title straight away; the about text, checked
        // next, fills in only later.
        assertEquals(((Content) epgList(tab).getAdapter().getItem(0)).getMetadata().getTitle(), ((TextView) popup.findViewById(R.id.title)).getText().toString());
        TestSupport.idleUntil(() -> ((TextView) popup.findViewById(R.id.about)).getText().length() > 0);
        popup.findViewById(R.id.close_btn).performClick();
        assertEquals(View.GONE, popup.getVisibility());

        // A second row reopens the popup; see_more then puts a MainProgrammeInfo into the tab's
        // fragment container.
        epgList(tab).getChildAt(1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        popup.findViewById(R.id.see_more).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(tab.getSupportFragmentManager().findFragmentById(R.id.fragment_container) instanceof MainProgrammeInfo);
    }

    @Test
    public void searchTabSearchesShowsResultsAndRecentSearches() throws Exception {
        EntryScreenActivity entry = signInOnTablet();
        entry.findViewById(R.id.searchTabButton).performClick();
        final SearchActivityTablet search = (SearchActivityTablet) entry.getLocalActivityManager().getCurrentActivity();
        EditText field = (EditText) search.findViewById(R.id.search_view);
        final ViewGroup results = (ViewGroup) search.findViewById(R.id.search_fragment_container);

        // Two letters followed by two seconds of looper time still add nothing to the results
        // container.
        field.setText("jo");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(0, results.getChildCount());
        // With three letters the looper is moved 1.5 s ahead so that a delayed search can run, and
        // the wait then needs both the MainSearch fragment and a result tile.
        field.setText("jog");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        TestSupport.idleUntil(() -> search.getSupportFragmentManager().findFragmentById(R.id.search_fragment_container) instanceof MainSearch
                && find(results, v -> v instanceof NodeItemTransformable) != null);
        find(results, v -> v instanceof NodeItemTransformable).performClick();

        ((LinearLayout) entry.findViewById(R.id.channelContainer)).getChildAt(0).performClick();
        // Leaving for a channel and returning to search shows the recent searches; "jog" is now
        // the view with id seacrh1.
        entry.findViewById(R.id.searchTabButton).performClick();
        final View recent = text(results, "jog");
        assertEquals(R.id.seacrh1, recent.getId());

        // Submitting with the IME search action searches for "xy" right away, and the backend has
        // nothing that matches it.
        field.setText("xy");
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        TestSupport.idleUntil(() -> text(results, "Sem resultados") != null);

        ((LinearLayout) entry.findViewById(R.id.channelContainer)).getChildAt(0).performClick();
        entry.findViewById(R.id.searchTabButton).performClick();
        // Pressing the recent entry runs "jog" again, so result tiles come back.
        text(results, "jog").performClick();
        TestSupport.idleUntil(() -> find(results, v -> v instanceof NodeItemTransformable) != null);

        // the reply to a search typed over (while the stand-in is held busy) is not shown under
        // the newer text; the newer one is
        synchronized (backend) {
            // The "jog" request goes out while this test holds the backend's monitor, and the text
            // changes to "xyz" before the monitor is released. The "jog" reply can therefore only
            // arrive after the newer text.
            field.setText("jog");
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
            field.setText("xyz");
        }
        // Real time lets the backend thread answer once the monitor is free, and idle() delivers
        // that reply on the main looper.
        Thread.sleep(1000);
        shadowOf(Looper.getMainLooper()).idle();
        // The late "jog" reply must leave no result tile under the text "xyz".
        assertNull(find(results, v -> v instanceof NodeItemTransformable));
        // Advancing past the search delay lets the "xyz" search run and show its empty result.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        TestSupport.idleUntil(() -> text(results, "Sem resultados") != null);
    }

    @Test
    public void searchLeftBeforeItsReplyEndsQuietly() throws Exception {
        TestSupport.signIn(backend, "ana", "ana123");
        // The search screen is built alone here, outside the entry screen and its
        // LocalActivityManager.
        ActivityController<SearchActivityTablet> search = Robolectric.buildActivity(SearchActivityTablet.class).setup();
        EditText field = (EditText) search.get().findViewById(R.id.search_view);
        // the stand-in is held busy until the screen is gone
        synchronized (backend) {
            field.setText("jog");
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
            // The screen is destroyed while its request is still held, so the reply can only
            // arrive after it is gone.
            search.pause().stop().destroy();
        }
        // The test passes if delivering the late reply to the destroyed screen throws nothing.
        Thread.sleep(1000);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    @SuppressWarnings("unchecked")
    public void selectedLogoScrolledAwayAndBackIsTheOnlyOneMarked() throws Exception {
        final ChannelsActivityTablet tab = (ChannelsActivityTablet) signInOnTablet().getLocalActivityManager().getCurrentActivity();
        ListView list = (ListView) tab.findViewById(R.id.chns_logos);
        // A separate adapter over the channel list from the tab's intent lets the test choose
        // which old view each getView call reuses.
        ChannelsLogosAdapterTablet logos = new ChannelsLogosAdapterTablet((List<Channel>) tab.getIntent().getSerializableExtra("channels"), tab, tab);
        // a long list recycles the first row's view for a row further down, and the first row
        // comes back into another row's former view
        View first = logos.getView(0, null, list), second = logos.getView(1, null, list);
        logos.getView(2, first, list);
        View firstAgain = logos.getView(0, second, list);
        logos.getView(1, null, list).performClick();
        assertEquals(tab.getResources().getColor(R.color.black), ((ColorDrawable) firstAgain.getBackground()).getColor());
    }

    @Test
    public void guideRowWithoutTimesOrTitleStillShows() throws Exception {
        ListView list = new ListView(RuntimeEnvironment.getApplication());
        // A Content with no fields set and a null listener must still produce a row view.
        assertNotNull(new EpgListAdapter(Collections.singletonList(new Content()), list.getContext(), null).getView(0, null, list));
    }

    <T extends Activity> T created(Class<T> type) {
        // Returns the first recorded activity of the type, or null if none was created.
        for (Activity a : created) {
            if (type.isInstance(a)) {
                return type.cast(a);
            }
        }
        return null;
    }

    static View find(View view, Predicate<View> test) {
        // A view that is not VISIBLE is skipped along with all of its children; a matching view is
        // returned before its children are searched.
        if (view.getVisibility() == View.VISIBLE && test.test(view)) {
            return view;
        }
        if (view instanceof ViewGroup && view.getVisibility() == View.VISIBLE) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), test);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    static View text(View root, String text) {
        // Matches only when the whole text is equal, so "jog" does not match a longer text that
        // contains it.
        return find(root, v -> v instanceof TextView && text.equals(((TextView) v).getText().toString()));
    }

    static ListView epgList(ChannelsActivityTablet tab) {
        // The guide list is found by the framework's list id inside the epg_list_container view.
        return (ListView) tab.findViewById(R.id.epg_list_container).findViewById(android.R.id.list);
    }
}
