/*
 * Drives the phone main screen under Robolectric against a local HTTP backend. Each test signs in,
 * builds ChannelsActivity, and then waits through settle for views that appear only after network
 * replies and looper posts. Shared helpers find the current tab's schedule list, its on-air, past
 * and next rows, the tab strip, the calendar's highlighted cell and a row's header day. The
 * programme page tests reuse these helpers. Tests that change the default time zone rely on
 * restoreZone to put back the zone read when the class was loaded, and one test replaces the
 * backend after stopping it.
 */
package pt.nos.sportingtv;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.time.Duration;
import java.util.Calendar;
import java.util.HashSet;
import java.util.Set;
import java.util.TimeZone;
import java.util.concurrent.Callable;

import pt.nos.sportingtv.basicElements.NosErrorDialog;
import pt.nos.sportingtv.topbar.ChannelsActivity;
import pt.nos.sportingtv.topbar.channels.MainChannelsFragment;
import pt.nos.sportingtv.topbar.channels.elements.ChannelsRecyclerAdapter;
import pt.nos.sportingtv.topbar.channels.elements.viewHolder.ContentHeaderViewHolder;
import pt.nos.sportingtv.topbar.utils.ImageTopBarChildFragment;
import pt.nos.sportingtv.topbar.utils.ImageTopBarChildFragmentAdapter;
import pt.nos.sportingtv.topbar.utils.TopBarChildFragment;
import pt.nos.sportingtv.topbar.utils.TopBarChildFragmentAdapter;
import standin.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The phone main screen: channel tabs with their schedules, the calendar and the channel list. */
@RunWith(RobolectricTestRunner.class)
public class ChannelsScreenTest extends WithBackend {

    /**
     * Captured once, at class initialisation, before any test sets another default zone.
     */
    static final TimeZone ZONE = TimeZone.getDefault();

    /**
     * Runs after every test, so a zone set by one test (the calendar test uses Asia/Kolkata) never
     * carries into the next.
     */
    @After
    public void restoreZone() {
        TimeZone.setDefault(ZONE);
    }

    /** Idles the main looper, letting frames and delayed posts run, until the condition holds. */
    static void settle(Callable<Boolean> condition) throws Exception {
        // Each poll advances the paused main looper by 50 ms of simulated time before checking, so
        // delayed posts and animation frames fall due; replies from background threads still need
        // real time to pass between polls.
        TestSupport.idleUntil(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            return condition.call();
        });
    }

    /** Signs in as ana and opens the main screen, waiting for the first tab's schedule. */
    static ChannelsActivity mainScreen(Backend backend) throws Exception {
        // Uses the backend's test account; the returned intent carries the signed-in session into
        // the screen.
        return open(TestSupport.signIn(backend, "ana", "ana123"));
    }

    /**
     * Builds and resumes the activity from the given intent, then blocks until the current child
     * fragment has a view and its schedule has laid out at least one row; callers may change
     * backend state between signing in and calling this.
     */
    static ChannelsActivity open(Intent main) throws Exception {
        ChannelsActivity activity = Robolectric.buildActivity(ChannelsActivity.class, main).setup().get();
        // Each clause guards the next: the fragment and its view are still null while the channel
        // list loads.
        settle(() -> activity.getCurrentChildFragment() != null && activity.getCurrentChildFragment().getView() != null
                && scheduleOf(activity).getChildCount() > 0);
        return activity;
    }

    static RecyclerView scheduleOf(ChannelsActivity activity) {
        // Throws if called before a child fragment with a view exists, which is why open waits for
        // one first.
        return (RecyclerView) activity.getCurrentChildFragment().getView().findViewById(R.id.mlisv);
    }

    /**
     * Looks only at rows currently attached to the RecyclerView, not at every adapter item, so a
     * row scrolled off screen is reported as null.
     */
    static View row(RecyclerView list, String relativeTime) {
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            TextView time = (TextView) row.findViewById(R.id.time_relative);
            // A null relativeTime selects the on-air row, recognised by its now-item block being
            // visible; otherwise the row must show its normal block with a visible relative-time
            // label equal to the text, e.g. "ANTES" for the programme before.
            if (relativeTime == null ? row.findViewById(R.id.nowContentItem).getVisibility() == View.VISIBLE
                    : row.findViewById(R.id.normalContentItem).getVisibility() == View.VISIBLE
                    && time.getVisibility() == View.VISIBLE && time.getText().toString().equals(relativeTime)) {
                return row;
            }
        }
        // No attached row matches.
        return null;
    }

    static LinearLayout tabs(ChannelsActivity activity) {
        // The first child under R.id.tabs is the strip whose children are the individual tabs, so
        // its child count is the number of channel tabs.
        return (LinearLayout) ((ViewGroup) activity.findViewById(R.id.tabs)).getChildAt(0);
    }

    @Test
    public void channelTabsShowTheScheduleAroundNow() throws Exception {
        ChannelsActivity activity = mainScreen(backend);

        LinearLayout tabs = tabs(activity);
        // The backend offers four channels in this order, and each tab is labelled through its
        // content description.
        assertEquals(4, tabs.getChildCount());
        String[] names = {"Desporto 1", "Notícias 24", "Cinema Plus", "Arquivo"};
        for (int i = 0; i < names.length; i++) {
            assertEquals(names[i], tabs.getChildAt(i).getContentDescription());
        }
        // Tab images load asynchronously, so the drawable is checked only after waiting for it.
        settle(() -> ((ImageView) tabs.getChildAt(0)).getDrawable() != null);

        RecyclerView list = scheduleOf(activity);
        View now = row(list, null);
        assertNotNull(now);
        assertTrue(((TextView) now.findViewById(R.id.nowTitle)).getText().length() > 0);
        assertEquals(View.VISIBLE, now.findViewById(R.id.nowPbar).getVisibility());
        assertEquals(View.VISIBLE, now.findViewById(R.id.play_btn).getVisibility());
        // The rows on either side of the on-air one carry the relative labels ANTES and A SEGUIR.
        assertNotNull(row(list, "ANTES"));
        assertNotNull(row(list, "A SEGUIR"));

        // fourteen days, each under its own header; the one on air sits under today's
        ChannelsRecyclerAdapter adapter = (ChannelsRecyclerAdapter) list.getAdapter();
        // Header ids go into a set, so fourteen distinct values mean fourteen days however many
        // programmes each day holds.
        Set<Long> days = new HashSet<>();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            days.add(adapter.getHeaderId(i));
        }
        assertEquals(14, days.size());
        // A header holder is created and bound directly for the on-air position, and its day-name
        // label is read.
        ContentHeaderViewHolder header = adapter.onCreateHeaderViewHolder(list);
        adapter.onBindHeaderViewHolder(header, adapter.getNowEventPosition());
        assertEquals("HOJE", ((TextView) header.itemView.findViewById(R.id.time_name)).getText());

        Button goNow = (Button) activity.findViewById(R.id.gotto_now);
        // Scrolling to the first item takes the on-air row off screen, which makes the go-to-now
        // button appear.
        list.smoothScrollToPosition(0);
        settle(() -> goNow.getVisibility() == View.VISIBLE);
        assertEquals("AGORA\n▼", goNow.getText().toString());
        // The click scrolls back until the on-air row is attached again, and the button hides once
        // that row shows.
        goNow.performClick();
        settle(() -> row(list, null) != null);
        assertEquals(View.GONE, goNow.getVisibility());

        // a channel with no programmes says so
        tabs.getChildAt(3).performClick();
        // The fourth tab's channel has no programmes; its fragment shows the container with the
        // empty-schedule message as its second child.
        settle(() -> activity.getCurrentChildFragment().getView().findViewById(R.id.container).getVisibility() == View.VISIBLE
                && ((ViewGroup) activity.getCurrentChildFragment().getView().findViewById(R.id.container)).getChildCount() > 1);
        ViewGroup container = (ViewGroup) activity.getCurrentChildFragment().getView().findViewById(R.id.container);
        assertEquals("Sem programação disponível", ((TextView) container.getChildAt(1)).getText().toString());
    }

    /** The day-of-month ("6 DEZEMBRO") of the header the list shows over the given row. */
    static String dayAt(RecyclerView list, int position) {
        ChannelsRecyclerAdapter adapter = (ChannelsRecyclerAdapter) list.getAdapter();
        // A fresh holder is bound for the position, so the result does not depend on which header
        // the list happens to be drawing.
        ContentHeaderViewHolder header = adapter.onCreateHeaderViewHolder(list);
        adapter.onBindHeaderViewHolder(header, position);
        return ((TextView) header.itemView.findViewById(R.id.time_date)).getText().toString();
    }

    /** The calendar cell highlighted as the day shown. */
    static View highlightedDay(ChannelsActivity activity) {
        // Walks the three calendar rows cell by cell and returns the first cell whose background
        // colour equals the green highlight colour.
        for (int line : new int[]{R.id.line1, R.id.line2, R.id.line3}) {
            ViewGroup cells = (ViewGroup) activity.findViewById(line);
            for (int i = 0; i < cells.getChildCount(); i++) {
                // Every cell background is cast to ColorDrawable, so a cell with any other
                // background would throw here.
                if (((ColorDrawable) cells.getChildAt(i).getBackground()).getColor()
                        == activity.getResources().getColor(R.color.green_sportingtv)) {
                    return cells.getChildAt(i);
                }
            }
        }
        // No cell is highlighted, and callers then fail when they dereference null.
        return null;
    }

    static String shownDay(ChannelsActivity activity) {
        // Reads the day that the current channel fragment reports as shown, in the default time
        // zone.
        Calendar shown = ((MainChannelsFragment) activity.getCurrentChildFragment()).getCurrentCalendarDay();
        // Pads to two digits, e.g. day 6 gives "06", the form that the calendar cells' bottom
        // titles start with.
        return String.format("%02d", shown.get(Calendar.DAY_OF_MONTH));
    }

    @Test
    public void calendarHighlightsTheShownDayAndJumpsToTheChosenOne() throws Exception {
        // a zone where the schedule begins with a programme started the evening before its first day
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Kolkata"));
        ChannelsActivity activity = mainScreen(backend);
        RecyclerView list = scheduleOf(activity);

        activity.findViewById(R.id.ch_calendar).performClick();
        // The calendar rows exist only while the calendar is open, so their presence is the
        // signal.
        settle(() -> activity.findViewById(R.id.line1) != null);
        // Before any choice, the highlighted cell must be the day the schedule shows.
        assertTrue(((TextView) highlightedDay(activity).findViewById(R.id.bottom_title)).getText().toString()
                .startsWith(shownDay(activity)));

        ((ViewGroup) activity.findViewById(R.id.line1)).getChildAt(1).performClick();
        // Choosing a day closes the calendar, which removes line1 from the hierarchy.
        settle(() -> activity.findViewById(R.id.line1) == null);
        // The second cell of the first calendar row is expected to be six days before today,
        // counted in the Kolkata default zone.
        Calendar chosen = Calendar.getInstance();
        chosen.add(Calendar.DAY_OF_MONTH, -6);
        ChannelsRecyclerAdapter adapter = (ChannelsRecyclerAdapter) list.getAdapter();
        LinearLayoutManager rows = (LinearLayoutManager) list.getLayoutManager();
        // Becomes true if any visible row both starts a day and carries the chosen day in its
        // header.
        boolean firstRowOfChosenDayShown = false;
        for (int p = rows.findFirstVisibleItemPosition(); p <= rows.findLastVisibleItemPosition(); p++) {
                // A position starts a day when it is the first item or its header id differs from
                // the previous one. The day text must begin with the day number and a space, so
                // for day 6 a header "16 DEZEMBRO" does not match "6 ".
                firstRowOfChosenDayShown |= (p == 0 || adapter.getHeaderId(p) != adapter.getHeaderId(p - 1))
                    && dayAt(list, p).startsWith(chosen.get(Calendar.DAY_OF_MONTH) + " ");
        }
        // The list must have scrolled so that the chosen day's first programme is on screen.
        assertTrue(firstRowOfChosenDayShown);

        // Reopening the calendar checks that the highlight now follows the chosen day rather than
        // today.
        activity.findViewById(R.id.ch_calendar).performClick();
        settle(() -> activity.findViewById(R.id.line1) != null);
        assertTrue(((TextView) highlightedDay(activity).findViewById(R.id.bottom_title)).getText().toString()
                .startsWith(shownDay(activity)));
    }

    /** Makes the given channels the favourites of ana's profile, as the settings screens would. */
    static void setFavourites(String... serviceIds) throws Exception {
        // Builds a JSON array that always marks SPT1 as not favourite and then marks each given id
        // as favourite, so ("NEWS", "CINE") gives three entries: SPT1 false, NEWS true, CINE true.
        StringBuilder body = new StringBuilder("[{\"ServiceId\":\"SPT1\",\"IsFavourite\":false}");
        for (String id : serviceIds) {
            body.append(",{\"ServiceId\":\"").append(id).append("\",\"IsFavourite\":true}");
        }
        // Calls the backend directly with the access token that StaticClass holds after sign-in,
        // so this must run after signing in and before the screen reads the favourites.
        HttpURLConnection put = (HttpURLConnection) new URL(backend.url() + "/scpfe/profiles/P1/favouriteChannels/set?client_id=app-android&access_token="
                + StaticClass.get_access_token()).openConnection();
        put.setRequestMethod("PUT");
        put.setRequestProperty("X-Core-ProfileId", "P1");
        // HttpURLConnection sends a request body only with output enabled.
        put.setDoOutput(true);
        try (OutputStream out = put.getOutputStream()) {
            // The closing bracket is appended only here, after all entries.
            out.write(body.append("]").toString().getBytes("UTF-8"));
        }
        // Integer division accepts any 2xx status, e.g. 204 / 100 is 2.
        assertEquals(2, put.getResponseCode() / 100);
    }

    /** Taps the middle of the view as a finger would, through the window's view tree. */
    static void touch(View view) {
        // Unlike performClick, dispatching from the root lets the view tree hit-test, so an
        // invisible or covered view does not receive the tap.
        int[] at = new int[2];
        view.getLocationInWindow(at);
        // Finds the centre of the view in window coordinates, e.g. a 100×40 view at (20, 300) is
        // tapped at (70, 320).
        float x = at[0] + view.getWidth() / 2f, y = at[1] + view.getHeight() / 2f;
        long time = SystemClock.uptimeMillis();
        view.getRootView().dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, y, 0));
        // The up event follows the down 50 ms later at the same point, so the pair reads as a tap,
        // not a drag.
        view.getRootView().dispatchTouchEvent(MotionEvent.obtain(time, time + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    @Test
    public void channelListFiltersTheTabsAndReturnsToTheChosenChannel() throws Exception {
        Intent main = TestSupport.signIn(backend, "ana", "ana123");
        // Favourites are set after sign-in but before the screen opens, so the screen's first load
        // already sees them.
        setFavourites("NEWS", "CINE");
        ChannelsActivity activity = open(main);

        activity.findViewById(R.id.ch_list).performClick();
        // Rows of the channel list are tagged with their service id.
        settle(() -> activity.findViewById(R.id.mlist) != null && activity.findViewById(R.id.mlist).findViewWithTag("SPT1") != null);
        assertEquals("Disponíveis", ((TextView) activity.findViewById(R.id.filter_title)).getText().toString());
        // Under the default available filter, CINE is not listed.
        assertNull(activity.findViewById(R.id.mlist).findViewWithTag("CINE"));

        activity.findViewById(R.id.filter_btn).performClick();
        // Opens the filter menu, then picks the favourites option.
        activity.findViewById(R.id.filter_fav).performClick();
        settle(() -> activity.findViewById(R.id.mlist).findViewWithTag("CINE") != null);
        // Picking a filter closes the filter menu, and the activity keeps the choice as its
        // default filter.
        assertEquals(View.GONE, activity.findViewById(R.id.filter_tab).getVisibility());
        assertEquals(R.id.filter_fav, activity.getDefaultFilterId());
        LinearLayout tabs = tabs(activity);
        // The tabs shrink to the two favourites, with Notícias 24 first.
        assertEquals(2, tabs.getChildCount());
        assertEquals("Notícias 24", tabs.getChildAt(0).getContentDescription());

        // two favourites: the row's third cell is blank and a tap there does nothing
        View blank = ((View) activity.findViewById(R.id.mlist).findViewWithTag("CINE").getParent()).findViewById(R.id.logo3);
        // The blank cell is invisible rather than gone, so it still takes space and a real touch
        // can land on it.
        assertEquals(View.INVISIBLE, blank.getVisibility());
        touch(blank);
        // Lets any click handling run; the list must still be open afterwards.
        settle(() -> true);
        assertNotNull(activity.findViewById(R.id.mlist));

        // A real touch on the NEWS logo closes the list and switches the tabs to that channel.
        touch(activity.findViewById(R.id.mlist).findViewWithTag("NEWS"));

        settle(() -> activity.findViewById(R.id.mlist) == null && scheduleOf(activity).getChildCount() > 0);
        // The current fragment now holds the chosen channel's id.
        assertEquals("NEWS", ((MainChannelsFragment) activity.getCurrentChildFragment()).getChnId());

        activity.findViewById(R.id.ch_list).performClick();
        settle(() -> activity.findViewById(R.id.filter_title) != null);
        // When reopened, the list starts on the favourites filter chosen earlier.
        assertEquals("Favoritos", ((TextView) activity.findViewById(R.id.filter_title)).getText().toString());
    }

    @Test
    public void unreachableChannelsLeaveTheSpinnerUp() throws Exception {
        Intent main = TestSupport.signIn(backend, "ana", "ana123");
        // Stopping the backend after sign-in makes every channel request fail to connect.
        backend.stop();
        try {
            ChannelsActivity activity = Robolectric.buildActivity(ChannelsActivity.class, main).setup().get();
            // The real sleep lets background requests fail on their threads, and idle then runs
            // the callbacks they posted.
            Thread.sleep(1000);
            shadowOf(Looper.getMainLooper()).idle();
            // After the failure, the spinner stays up and no tabs are built.
            assertEquals(View.VISIBLE, activity.findViewById(R.id.pbar).getVisibility());
            assertEquals(0, tabs(activity).getChildCount());

            // the top bar's search still takes typing, and its failure lifts the loading overlay
            ViewGroup container = (ViewGroup) activity.findViewById(R.id.fragment_container);
            ((EditText) activity.findViewById(R.id.searchText)).setText("Rit");
            // Simulated time passes so the search fires after the typing; the real sleep then lets
            // its request fail, and idle runs the failure handler.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
            Thread.sleep(1000);
            shadowOf(Looper.getMainLooper()).idle();
            // Nothing is added over the main screen after the failed search.
            assertEquals(0, container.getChildCount());
        } finally {
            // Puts a newly started backend in the field, since this test stopped the one it was
            // given.
            backend = Backend.start(0);
        }
    }

    @Test
    public void refusedChannelsSayTheyFailed() throws Exception {
        Intent main = TestSupport.signIn(backend, "ana", "ana123");
        // Replaces the token and leaves no refresh token, so the server refuses the channel
        // request and no refresh token is available.
        StaticClass.set_access_token("revoked");
        StaticClass.set_refresh_token(null);
        ChannelsActivity activity = Robolectric.buildActivity(ChannelsActivity.class, main).setup().get();
        // The spinner going away marks that the refusal was handled.
        settle(() -> activity.findViewById(R.id.pbar).getVisibility() == View.GONE);
        // The refusal is shown in the app's error dialog, and no tabs are built.
        assertTrue(ShadowDialog.getLatestDialog() instanceof NosErrorDialog);
        assertEquals(0, tabs(activity).getChildCount());
    }

    @Test
    public void pagerAdaptersMadeWithoutTabsTakeTabsLater() {
        // A bare FragmentActivity only supplies a fragment manager for the adapters.
        FragmentManager fm = Robolectric.buildActivity(FragmentActivity.class).setup().get().getSupportFragmentManager();
        ImageTopBarChildFragmentAdapter images = new ImageTopBarChildFragmentAdapter(fm);
        TopBarChildFragmentAdapter plain = new TopBarChildFragmentAdapter(fm);
        // Adapters built without elements report zero pages.
        assertEquals(0, images.getCount() + plain.getCount());
        // setElements runs twice with one element each, and the sum staying at 2 (1 + 1) shows
        // that the second call replaces the array rather than appending to it.
        for (int i = 0; i < 2; i++) {
            images.setElements(new ImageTopBarChildFragment[]{new MainChannelsFragment()});
            plain.setElements(new TopBarChildFragment[]{new MainChannelsFragment()});
        }
        assertEquals(2, images.getCount() + plain.getCount());
    }
}
