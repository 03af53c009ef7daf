/*
 * Opens live channels, past programmes and a trailer through the screens a user would use. It then
 * checks the player's channel strip, error screens, bookmarks, controls, quality dialog and
 * send-to-TV commands against the Backend. signedIn builds the channels screen from a sign-in;
 * live and play open the player and wait on ready before returning it. find returns the first
 * matching view that isShown, depth first. idle moves the main looper's clock forward instead of
 * waiting in real time. One test stops the shared backend and starts a new one in its finally
 * block, and the @AfterClass step then stops that new one.
 */
package pt.nos.sportingtv.player;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

import pt.nos.sportingtv.AppInstance;
import pt.nos.sportingtv.R;
import pt.nos.sportingtv.StaticClass;
import pt.nos.sportingtv.TestSupport;
import pt.nos.sportingtv.WithBackend;
import pt.nos.sportingtv.basicElements.posters.VodPoster;
import pt.nos.sportingtv.events.RefreshChannels;
import pt.nos.sportingtv.services.channels.entities.Channel;
import pt.nos.sportingtv.services.entities.Action;
import pt.nos.sportingtv.services.entities.Content;
import pt.nos.sportingtv.services.generic.entities.Bootstrap;
import pt.nos.sportingtv.topbar.ChannelsActivity;
import pt.nos.sportingtv.topbar.channels.elements.ChannelsRecyclerAdapter;
import standin.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The player as the main screen and the programme page start it, on the stand-in backend. */
@RunWith(RobolectricTestRunner.class)
public class PlayerTest extends WithBackend {

    @Test
    public void liveChannelStripSwitchesChannelsAndShowsErrors() throws Exception {
        ChannelsActivity channels = signedIn();
        // The now-playing title from the channels screen, which the player must show as its
        // current event.
        String onAir = text(channels, R.id.nowTitle);
        PlayerActivity player = live(channels);
        ViewGroup strip = (ViewGroup) player.findViewById(R.id.chn_lst);
        // The stream URL is the backend URL plus /streams/, the channel's stream code and
        // /master.m3u8; the first channel uses LIVE_SPT1.
        assertEquals(backend.url() + "/streams/LIVE_SPT1/master.m3u8", player.base_url);
        assertEquals("Desporto 1|Notícias 24|Arquivo", names(strip));
        // Only the row of the channel being played shows its selector.
        assertEquals(View.VISIBLE, strip.getChildAt(0).findViewById(R.id.selector).getVisibility());
        assertEquals(View.GONE, strip.getChildAt(1).findViewById(R.id.selector).getVisibility());
        assertEquals(onAir, text(player, R.id.now_event));

        // the next channel starts at its own live position, not at the one left on this channel
        String start = text(player, R.id.exo_position);
        seekTo(player, 0);
        // A touch going down at x 600 and up at x 100 is a leftward swipe across the player view,
        // which moves to the next channel on the strip.
        touch(player, MotionEvent.ACTION_DOWN, 600);
        touch(player, MotionEvent.ACTION_UP, 100);
        TestSupport.idleUntil(() -> player.base_url.endsWith("/LIVE_NEWS/master.m3u8") && !text(player, R.id.now_event).isEmpty() && ready(player)
                && text(player, R.id.exo_position).equals(start));
        assertEquals(View.VISIBLE, strip.getChildAt(1).findViewById(R.id.selector).getVisibility());
        assertEquals(View.GONE, strip.getChildAt(0).findViewById(R.id.selector).getVisibility());
        // The NEWS channel's current event must be one of its three programmes, checked by
        // containment in the joined string.
        assertTrue("Noticiário|Grande Entrevista|Meteorologia".contains(text(player, R.id.now_event)));

        strip.getChildAt(2).performClick();
        TestSupport.idleUntil(() -> player.base_url.endsWith("/LIVE_ARQ/master.m3u8") && ready(player));
        // The third channel has no programme on air, so the event text is empty.
        assertEquals("", text(player, R.id.now_event));

        // NEWS leaves the subscription while on the strip: its settings become those of CINE.
        List<Channel> all = ((AppInstance) player.getApplication()).getCurrentFilteredChannelList();
        all.get(1).setPersonalSettings(all.get(2).getPersonalSettings());
        // The error screen and its message are set during the click, so they are asserted without
        // idling.
        strip.getChildAt(1).performClick();
        assertEquals(View.VISIBLE, player.findViewById(R.id.nosErrorScreen).getVisibility());
        assertEquals("Este canal não está incluído na sua subscrição.", text(player, R.id.noserror_message));

        backend.stop();
        try {
            // The backend is stopped, so switching back to the first channel fails its request and
            // shows the default disclaimer.
            strip.getChildAt(0).performClick();
            TestSupport.idleUntil(() -> player.findViewById(R.id.nosErrorScreen).getVisibility() == View.VISIBLE);
            assertEquals(player.getString(R.string.disclamer_default_message), text(player, R.id.noserror_message));
        } finally {
            // A fresh backend on a new free port goes into the shared static field, so later tests
            // in the class still have one running.
            backend = Backend.start(0);
        }
    }

    @Test
    public void fewerRefreshedChannelsDisabledChannelAndMissingBootstrap() throws Exception {
        PlayerActivity player = live(signedIn());
        ViewGroup strip = (ViewGroup) player.findViewById(R.id.chn_lst);
        strip.getChildAt(2).performClick();
        TestSupport.idleUntil(() -> player.base_url.endsWith("/LIVE_ARQ/master.m3u8") && ready(player));
        List<Channel> all = ((AppInstance) player.getApplication()).getCurrentFilteredChannelList();
        // Refreshing without the first list entry rebuilds the strip with two rows; the channel
        // being played stays selected, now at row 1.
        player.onMessageEvent(new RefreshChannels(new ArrayList<>(all.subList(1, 4))));
        TestSupport.idleUntil(() -> strip.getChildCount() == 2 && ready(player));
        assertEquals(View.VISIBLE, strip.getChildAt(1).findViewById(R.id.selector).getVisibility());
        // Once the playing channel drops out of the list, the player moves to NEWS, whose stream
        // ends in LIVE_NEWS.
        player.onMessageEvent(new RefreshChannels(new ArrayList<>(all.subList(0, 2))));
        TestSupport.idleUntil(() -> player.base_url.endsWith("/LIVE_NEWS/master.m3u8") && strip.getChildCount() == 2);
        // A refresh holding only entry 2 leaves the strip empty and shows the error screen during
        // the call.
        player.onMessageEvent(new RefreshChannels(new ArrayList<>(all.subList(2, 3))));
        assertEquals(View.VISIBLE, player.findViewById(R.id.nosErrorScreen).getVisibility());
        assertEquals(0, strip.getChildCount());

        // a channel outside the subscription shows its disclaimer and plays nothing
        Channel cine = all.get(2);
        // A copy of the live intent with its "content" extra replaced by CINE's asset id.
        PlayerActivity disabled = Robolectric.buildActivity(PlayerActivity.class, new Intent(player.getIntent()).putExtra("content", cine.getAssetId())).setup().get();
        TestSupport.idleUntil(() -> disabled.findViewById(R.id.nosErrorScreen).getVisibility() == View.VISIBLE);
        assertEquals(cine.getPersonalSettings().getPlaybackDisclaimer(), text(disabled, R.id.noserror_message));
        // An empty base_url means no stream was prepared for the disabled channel.
        assertEquals("", disabled.base_url);

        // without the bootstrap the player only starts the app again
        Bootstrap bootstrap = StaticClass.getMyBootstrap();
        // The bootstrap is global state, so it is put back in the finally block even if an
        // assertion fails.
        StaticClass.setMyBootstrap(null);
        try {
            // An ACTION_VIEW intent that carries the live stream URL as its data.
            Intent url = new Intent(player, PlayerActivity.class).setAction(PlayerActivity.ACTION_VIEW).setData(Uri.parse(player.base_url));
            PlayerActivity orphan = Robolectric.buildActivity(PlayerActivity.class, url).setup().get();
            assertTrue(orphan.isFinishing());
            assertEquals("", orphan.base_url);
        } finally {
            StaticClass.setMyBootstrap(bootstrap);
        }
    }

    @Test
    public void onDemandBookmarkIsResumedAndTheEndGoesBack() throws Exception {
        Intent main = TestSupport.signIn(backend, "ana", "ana123");
        PlayerActivity player = pastProgramme(Robolectric.buildActivity(ChannelsActivity.class, main).setup().get(), "watch");
        // "watch" starts the past programme at its beginning.
        assertEquals("0:00", text(player, R.id.exo_position));
        idle(30);
        player.onBackPressed();
        assertTrue(player.isFinishing());

        PlayerActivity resumed = pastProgramme(Robolectric.buildActivity(ChannelsActivity.class, main).setup().get(), "resume");
        // Thirty seconds watched and then left are offered again as "resume" with lastbookmark 30,
        // so the player opens at 0:30.
        assertEquals(30L, resumed.getIntent().getLongExtra("lastbookmark", 0));
        assertEquals("0:30", text(resumed, R.id.exo_position));

        idle(5);
        // Progress 1000 is the end of the programme, so the player finishes itself.
        seekTo(resumed, 1000);
        TestSupport.idleUntil(resumed::isFinishing);
    }

    @Test
    public void controlsDrivePlayerAndQualityDialogListsTracks() throws Exception {
        PlayerActivity player = pastProgramme(signedIn(), "watch");
        // The programme length in seconds, as the later asserts use it.
        long duration = ((Content) player.getIntent().getSerializableExtra("nolivecontent")).getMetadata().getDuration();
        idle(60);
        player.findViewById(R.id.exo_pause).performClick();
        idle(0);
        assertEquals("1:00", text(player, R.id.exo_position));
        SeekBar seekBar = (SeekBar) player.findViewById(R.id.exo_progress);
        // The asserts imply a 0 to 1000 bar scale: 60 s into a 3000 s programme gives 60 * 1000 /
        // 3000 = 20.
        assertEquals(60 * 1000 / duration, seekBar.getProgress());
        idle(60);
        // Sixty more seconds while paused leave the position at 1:00, and the controller hides on
        // its own.
        assertEquals("1:00", text(player, R.id.exo_position));
        assertNull("the controller hides itself", shown(player, R.id.exo_pause));
        // A touch on the player view brings back the controls, where play resumes playback.
        touch(player, MotionEvent.ACTION_DOWN, 300);
        assertEquals(View.VISIBLE, player.findViewById(R.id.controls_root).getVisibility());
        shown(player, R.id.exo_play).performClick();
        idle(30);
        player.findViewById(R.id.exo_pause).performClick();
        idle(0);
        assertEquals("1:30", text(player, R.id.exo_position));
        seekTo(player, 100);
        idle(0);
        // Progress 100 is a tenth of the programme; for 3000 s that is 300 s, which shows as 5:00.
        assertEquals(duration / 10 / 60 + ":00", text(player, R.id.exo_position));

        View quality = player.findViewById(R.id.exo_bitrate);
        assertEquals(View.VISIBLE, quality.getVisibility());
        quality.performClick();
        ListView tracks = ShadowAlertDialog.getLatestAlertDialog().getListView();
        // The quality dialog lists the automatic choice first and then one entry per track, each
        // with its resolution and bitrate.
        assertEquals("Automática|640x360, 0.8 Mb/s|1280x720, 1.6 Mb/s|1920x1080, 3.2 Mb/s", items(tracks));
    }

    @Test
    public void sendToTvPlaysTheChannelOrTheProgrammeOnTheBox() throws Exception {
        ChannelsActivity channels = signedIn();
        // A live channel sends empty event and asset fields.
        assertEquals("6|SPT1||", sendToTv(live(channels)));

        PlayerActivity player = pastProgramme(channels, "watch");
        String id = player.getIntent().getStringExtra("contentid");
        // For a past programme the event field is the last five characters of the content id, and
        // the asset field is "0".
        assertEquals("6|SPT1|" + id.substring(id.length() - 5) + "|0", sendToTv(player));
    }

    @Test
    public void trailerPostsNoBookmark() throws Exception {
        ChannelsActivity channels = signedIn();
        EditText search = (EditText) channels.findViewById(R.id.searchText);
        search.setText("Último");
        // Two seconds of looper time let the typed search run before the wait for a poster.
        idle(2);
        TestSupport.idleUntil(() -> find(channels, v -> v instanceof VodPoster) != null);
        PlayerActivity trailer = play(channels, find(channels, v -> v instanceof VodPoster), "watch_trailer");
        // The trailer plays its own stream, not the programme's.
        assertEquals(backend.url() + "/streams/TRL_V1/master.m3u8", trailer.base_url);
        idle(30);
        trailer.findViewById(R.id.exo_pause).performClick();
        trailer.onBackPressed();
        assertTrue(trailer.isFinishing());

        channels.onBackPressed();
        channels.onBackPressed();
        // After the trailer is watched and left, the actions menu still holds no "resume" entry,
        // unlike the past programme in the bookmark test.
        assertEquals("watch|watch_trailer|like", items(actions(channels, find(channels, v -> v instanceof VodPoster))));
    }

    // ---- through the app's screens

    static ChannelsActivity signedIn() throws Exception {
        ChannelsActivity channels = Robolectric.buildActivity(ChannelsActivity.class, TestSupport.signIn(backend, "ana", "ana123")).setup().get();
        // The channels screen counts as ready once a play button is shown.
        TestSupport.idleUntil(() -> shown(channels, R.id.play_btn) != null);
        return channels;
    }

    /** The play button of the first channel's "now" row. */
    static PlayerActivity live(ChannelsActivity channels) throws Exception {
        shown(channels, R.id.play_btn).performClick();
        PlayerActivity player = Robolectric.buildActivity(PlayerActivity.class, TestSupport.nextStarted(channels)).setup().get();
        ViewGroup strip = (ViewGroup) player.findViewById(R.id.chn_lst);
        // Three strip rows, a current event and a read playlist mean the live player is fully up.
        TestSupport.idleUntil(() -> strip.getChildCount() == 3 && !text(player, R.id.now_event).isEmpty() && ready(player));
        return player;
    }

    /** The first channel's programme before the one on air: its page, the actions menu, then the action. */
    static PlayerActivity pastProgramme(ChannelsActivity channels, String action) throws Exception {
        TestSupport.idleUntil(() -> shown(channels, R.id.play_btn) != null);
        View row = shown(channels, R.id.play_btn);
        while (!(row.getParent() instanceof RecyclerView)) row = (View) row.getParent();
        // The loop above climbs from the play button to the row whose parent is the guide's
        // RecyclerView.
        RecyclerView list = (RecyclerView) row.getParent();
        // The row before the now-event position holds the programme that ended before the one on
        // air.
        int now = ((ChannelsRecyclerAdapter) list.getAdapter()).getNowEventPosition();
        return play(channels, list.findViewHolderForAdapterPosition(now - 1).itemView.findViewById(R.id.normalContentItem), action);
    }

    /** Opens the programme page from its tile and gives its actions menu. */
    static ListView actions(ChannelsActivity channels, View tile) throws Exception {
        tile.performClick();
        TestSupport.idleUntil(() -> shown(channels, R.id.programmInfoActionsButton) != null);
        shown(channels, R.id.programmInfoActionsButton).performClick();
        TestSupport.idleUntil(() -> shown(channels, R.id.actionList) != null);
        return (ListView) shown(channels, R.id.actionList);
    }

    static PlayerActivity play(ChannelsActivity channels, View tile, String action) throws Exception {
        ListView actions = actions(channels, tile);
        for (int i = 0; i < actions.getAdapter().getCount(); i++) {
            // Actions are chosen by their action code, so the menu's order does not matter.
            if (((Action) actions.getAdapter().getItem(i)).getAction().equals(action)) actions.performItemClick(null, i, i);
        }
        PlayerActivity player = Robolectric.buildActivity(PlayerActivity.class, TestSupport.nextStarted(channels)).setup().get();
        TestSupport.idleUntil(() -> ready(player));
        return player;
    }

    /** Send to TV, yes; gives the command's content type, service, event and asset code. */
    static String sendToTv(PlayerActivity player) throws Exception {
        // Counting first means only the command this click produced is read.
        int before = backend.stbCommands().size();
        player.findViewById(R.id.send_tv_btn).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_yes).performClick();
        TestSupport.idleUntil(() -> backend.stbCommands().size() > before);
        // The limit of -1 keeps trailing empty fields, so a live command still has indexes 11 and
        // 12.
        String[] f = backend.stbCommands().get(before).split("/%/", -1);
        return f[6] + "|" + f[10] + "|" + f[11] + "|" + f[12];
    }

    // ---- views

    /** The stand-in view shows the duration once the player has read the playlists. */
    static boolean ready(PlayerActivity player) {
        String duration = text(player, R.id.exo_duration);
        return !duration.isEmpty() && !duration.equals("0:00");
    }

    static void touch(PlayerActivity player, int action, float x) {
        long now = SystemClock.uptimeMillis();
        // A single touch at the given x and at y 300, delivered straight to the player view.
        player.findViewById(R.id.player_view).dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, 300, 0));
    }

    static void seekTo(PlayerActivity player, int progress) {
        SeekBar seekBar = (SeekBar) player.findViewById(R.id.exo_progress);
        seekBar.setProgress(progress);
        // setProgress alone does not run the listener's onStopTrackingTouch, so it is called by
        // hand to make the player seek.
        shadowOf(seekBar).getOnSeekBarChangeListener().onStopTrackingTouch(seekBar);
    }

    static void idle(int seconds) {
        // Moves the looper clock forward and runs what falls due; idle(0) runs only the tasks
        // already due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    static String text(Activity activity, int id) {
        View shown = shown(activity, id);
        // Falls back to findViewById when no shown view matches, so the text of a hidden view can
        // still be read.
        return ((TextView) (shown != null ? shown : activity.findViewById(id))).getText().toString();
    }

    static View shown(Activity activity, int id) {
        return find(activity, v -> v.getId() == id);
    }

    /** The first shown view that matches, depth first. */
    static View find(Activity activity, Predicate<View> match) {
        return find(activity.getWindow().getDecorView(), match);
    }

    static View find(View view, Predicate<View> match) {
        // isShown also needs every ancestor to be visible, so a hidden parent hides its matches
        // even though its children are still searched.
        if (match.test(view) && view.isShown()) return view;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), match);
            if (found != null) return found;
        }
        return null;
    }

    static String names(ViewGroup strip) {
        StringBuilder names = new StringBuilder();
        // The strip's channel names in row order, joined with "|".
        for (int i = 0; i < strip.getChildCount(); i++) names.append(i > 0 ? "|" : "").append(((TextView) strip.getChildAt(i).findViewById(R.id.text)).getText());
        return names.toString();
    }

    static String items(ListView list) {
        StringBuilder items = new StringBuilder();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            Object item = list.getAdapter().getItem(i);
            // Action items are written as their action code, and any other item as its toString.
            items.append(i > 0 ? "|" : "").append(item instanceof Action ? ((Action) item).getAction() : item);
        }
        return items.toString();
    }
}
