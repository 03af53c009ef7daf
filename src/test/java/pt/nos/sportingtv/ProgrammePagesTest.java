/*
 * Drives programme pages, action menus, search and card lists from the main screen, each test
 * against its own backend. Screens opened over the main screen live in fragment_container, so the
 * helpers read its top fragment and wait, through ChannelsScreenTest.settle, until it is of a
 * given kind with a built view. Several tests hold the backend's monitor around a tap and a back
 * press so the reply arrives only after the screen was left, then check that the late reply opens,
 * plays or shows nothing. idleFor waits on the real clock, so both background threads and the
 * simulated looper get to run.
 */
package pt.nos.sportingtv;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import pt.nos.sportingtv.basicElements.cards.CardItemAdapter;
import pt.nos.sportingtv.basicElements.cards.holders.EpgCardHolder;
import pt.nos.sportingtv.basicElements.cards.holders.RecordingCardHolder;
import pt.nos.sportingtv.basicElements.cards.holders.VodCardHolder;
import pt.nos.sportingtv.basicElements.interfaces.NodeItemTransformable;
import pt.nos.sportingtv.player.PlayerActivity;
import pt.nos.sportingtv.services.entities.Action;
import pt.nos.sportingtv.services.entities.Content;
import pt.nos.sportingtv.services.entities.Image;
import pt.nos.sportingtv.services.entities.Metadata;
import pt.nos.sportingtv.services.entities.NodeItem;
import pt.nos.sportingtv.services.entities.NodeItemType;
import pt.nos.sportingtv.services.entities.Type;
import pt.nos.sportingtv.topbar.ChannelsActivity;
import pt.nos.sportingtv.topbar.programmeInfo.MainProgrammeInfo;
import pt.nos.sportingtv.topbar.programmeInfo.action.ActionFragment;
import pt.nos.sportingtv.topbar.programmeInfo.details.EPGProgrammeInfoDetailFragment;
import pt.nos.sportingtv.topbar.search.ChildAggregatorFragment;
import pt.nos.sportingtv.topbar.search.MainSearch;
import pt.nos.sportingtv.topbar.search.elements.SearchWordsContainer;
import standin.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Programme pages, their actions and search, reached from the phone main screen. */
@RunWith(RobolectricTestRunner.class)
public class ProgrammePagesTest {

    /**
     * startBackend replaces it before every test, and stopBackend stops it after.
     */
    Backend backend;

    /** A fresh backend for each test: the tests own, record and like things. */
    @Before
    public void startBackend() {
        // A new backend per test keeps the grants, recordings and likes made by one test away from
        // the others.
        backend = Backend.start(0);
    }

    @After
    public void stopBackend() {
        backend.stop();
    }

    /** The screen on top of the main screen's fragment container. */
    static Fragment top(ChannelsActivity activity) {
        // Returns null when nothing is open over the main screen, which tests use to detect that
        // every screen was closed.
        return activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
    }

    /** Waits for a programme page on top to have built its tabs and returns its view. */
    static View page(ChannelsActivity activity) throws Exception {
        // A page counts as ready only when it is a MainProgrammeInfo with a view and at least one
        // tab title.
        ChannelsScreenTest.settle(() -> top(activity) instanceof MainProgrammeInfo && top(activity).getView() != null
                && !tabs(top(activity).getView()).isEmpty());
        return top(activity).getView();
    }

    static List<String> tabs(View page) {
        // As on the main screen, the first child under R.id.tabs is the strip whose children are
        // the tab labels, and each label is cast to TextView.
        ViewGroup strip = (ViewGroup) ((ViewGroup) page.findViewById(R.id.tabs)).getChildAt(0);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < strip.getChildCount(); i++) {
            titles.add(((TextView) strip.getChildAt(i)).getText().toString());
        }
        return titles;
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The tiles (search results, related items, cards) under the given view. */
    static List<View> tiles(View root) {
        // Searches depth-first: a view implementing NodeItemTransformable is taken as one tile and
        // its children are skipped, so results come in view-tree order and get(0) is the first
        // tile under root.
        List<View> found = new ArrayList<>();
        if (root instanceof NodeItemTransformable) {
            found.add(root);
        } else if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                found.addAll(tiles(((ViewGroup) root).getChildAt(i)));
            }
        }
        return found;
    }

    static View tile(View root, String title) {
        for (View tile : tiles(root)) {
            // Matches the item title exactly and returns the first such tile; with no match it
            // returns null, and the caller's click then fails.
            if (((NodeItemTransformable) tile).getNodeItem().getTitle().equals(title)) {
                return tile;
            }
        }
        return null;
    }

    /** Types the text in the top bar and presses the keyboard's search key; waits for the results. */
    static View search(ChannelsActivity activity, String text) throws Exception {
        EditText field = (EditText) activity.findViewById(R.id.searchText);
        field.setText(text);
        // Calling onEditorAction with the search action acts like pressing the keyboard's search
        // key.
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        return results(activity);
    }

    static View results(ChannelsActivity activity) throws Exception {
        ChannelsScreenTest.settle(() -> top(activity) instanceof MainSearch && top(activity).getView() != null
                && top(activity).getView().findViewById(R.id.multicontentResultText) != null);
        return top(activity).getView();
    }

    /** Opens the page's actions menu and returns its list. */
    static ListView actions(ChannelsActivity activity, View page) throws Exception {
        // The actions button becomes visible only once the page knows its actions.
        ChannelsScreenTest.settle(() -> page.findViewById(R.id.programmInfoActionsButton).getVisibility() == View.VISIBLE);
        page.findViewById(R.id.programmInfoActionsButton).performClick();
        ChannelsScreenTest.settle(() -> top(activity) instanceof ActionFragment && top(activity).getView() != null);
        return (ListView) top(activity).getView().findViewById(R.id.actionList);
    }

    static List<String> names(ListView actions) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < actions.getAdapter().getCount(); i++) {
            // Each adapter item is an Action, and its name is the label shown in the menu.
            names.add(((Action) actions.getAdapter().getItem(i)).getName());
        }
        return names;
    }

    static void tap(ListView actions, String name) {
        int position = names(actions).indexOf(name);
        // Clicks by adapter position without a row view, passing the position again as the item
        // id.
        actions.performItemClick(null, position, position);
    }

    /** Runs the main looper for a while, so that answers still on their way land. */
    static void idleFor(long millis) throws Exception {
        // Sets a real wall-clock deadline, e.g. idleFor(1500) keeps polling, each poll advancing
        // the looper 50 ms, until 1.5 s of real time has passed.
        long end = System.currentTimeMillis() + millis;
        ChannelsScreenTest.settle(() -> System.currentTimeMillis() > end);
    }

    /** Waits for a programme page on top to have stopped loading. */
    static void stoppedLoading(ChannelsActivity activity) throws Exception {
        // Used where the page may never get data, so only the spinner going away is awaited, not
        // the tabs.
        ChannelsScreenTest.settle(() -> top(activity) instanceof MainProgrammeInfo && top(activity).getView() != null
                && top(activity).getView().findViewById(R.id.pbar).getVisibility() == View.GONE);
    }

    @Test
    public void programmeOnAirOpensItsPageAndPlaysTheChannel() throws Exception {
        ChannelsActivity activity = ChannelsScreenTest.mainScreen(backend);
        View now = ChannelsScreenTest.row(ChannelsScreenTest.scheduleOf(activity), null);
        String title = text(now, R.id.nowTitle);
        // Clicking the on-air row's poster opens its programme page.
        now.findViewById(R.id.nowPoster).performClick();

        View page = page(activity);
        // The page title is the programme title in upper case.
        assertEquals(title.toUpperCase(), text(page, R.id.programmeInfoTitle));
        assertEquals(Arrays.asList("Relacionados", "Detalhe"), tabs(page));
        // The page opens on its second tab, Detalhe.
        assertEquals(1, ((ViewPager) page.findViewById(R.id.viewPager)).getCurrentItem());
        assertEquals(title, text(page, R.id.title));
        // An on-air programme's description begins with "Agora ".
        assertTrue(text(page, R.id.metadataDescription).startsWith("Agora "));
        // The programme itself is the first related tile.
        assertEquals(title, ((NodeItemTransformable) tiles(page).get(0)).getNodeItem().getTitle());

        page.findViewById(R.id.actionPlay).performClick();
        // TestSupport.nextStarted takes the next started intent, which must target the player with
        // the first channel's live content id.
        Intent player = TestSupport.nextStarted(activity);
        assertEquals(PlayerActivity.class.getName(), player.getComponent().getClassName());
        assertEquals("LIVE_SPT1", player.getStringExtra("content"));

        // a list with two watch actions still starts the player once
        Action watch = new Action();
        watch.setAction("watch");
        // Adds the extra watch actions to every detail tab fragment of the page.
        for (Fragment tab : top(activity).getChildFragmentManager().getFragments()) {
            if (tab instanceof EPGProgrammeInfoDetailFragment) {
                ((EPGProgrammeInfoDetailFragment) tab).addActions(Arrays.asList(watch, watch));
            }
        }
        page.findViewById(R.id.actionPlay).performClick();
        // Consumes the first start; after 1.5 s no second start may follow.
        TestSupport.nextStarted(activity);
        idleFor(1500);
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void actionsMenuRunsTheContentsActions() throws Exception {
        ChannelsActivity activity = ChannelsScreenTest.mainScreen(backend);
        // The content is reached through search.
        tile(search(activity, "Noite"), "Noite de Taça").performClick();
        View page = page(activity);

        ListView actions = actions(activity, page);
        // The menu lists the content's actions in the backend's order.
        assertEquals(Arrays.asList("Alugar por 3.99 €", "Trailer", "Gosto", "Packs"), names(actions));
        tap(actions, "Trailer");
        Intent trailer = TestSupport.nextStarted(activity);
        // The trailer starts with the trailer stream as intent data and the trailer flag set.
        assertTrue(trailer.getDataString().endsWith("/streams/TRL_V2/master.m3u8"));
        assertTrue(trailer.getBooleanExtra("trailer", false));

        // the stand-in refuses the purchase: the menu stays and the content stays unplayable
        tap(actions, "Alugar por 3.99 €");
        // Real time lets the purchase request reach the backend and be refused, and idle runs the
        // reply; the menu must still be on top.
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(top(activity) instanceof ActionFragment);

        // server actions: the menu closes and, opened again, shows the actions as they are now
        backend.grant("ana", "V2");
        // After the grant, a server action closes the menu and returns to the page.
        tap(actions, "Gosto");
        ChannelsScreenTest.settle(() -> top(activity) instanceof MainProgrammeInfo);
        // When opened again, the menu is rebuilt from current state: the like has become Retirar
        // gosto, and the now granted content puts Ver first.
        actions = actions(activity, page);
        assertTrue(names(actions).contains("Retirar gosto"));
        assertEquals("Ver", names(actions).get(0));
        tap(actions, "Ver");
        // Ver starts the player with the content's stream path.
        assertTrue(TestSupport.nextStarted(activity).getDataString().endsWith("/streams/VA2/master.m3u8"));

        tap(actions, "Packs");
        // The Packs entry opens a second menu listing the one pack that holds the content.
        ChannelsScreenTest.settle(() -> top(activity) instanceof ActionFragment && top(activity).getView() != null
                && ((ListView) top(activity).getView().findViewById(R.id.actionList)).getAdapter().getCount() == 1);
        tap((ListView) top(activity).getView().findViewById(R.id.actionList), "Pack Futebol no Cinema");
        // A view different from the first page proves that a new page was pushed for the pack.
        ChannelsScreenTest.settle(() -> top(activity) instanceof MainProgrammeInfo && top(activity).getView() != page);
        assertEquals("PACK FUTEBOL NO CINEMA", text(page(activity), R.id.programmeInfoTitle));
    }

    @Test
    public void actionsAnsweredLateOrRefusedOpenAndStartNothing() throws Exception {
        // Granted up front so the menu offers Ver.
        backend.grant("ana", "V2");
        ChannelsActivity activity = ChannelsScreenTest.mainScreen(backend);
        tile(search(activity, "Noite"), "Noite de Taça").performClick();
        View page = page(activity);
        ListView actions = actions(activity, page);

        // the pack's detail answers after its menu was left (the stand-in holds its answers meanwhile)
        tap(actions, "Packs");
        ChannelsScreenTest.settle(() -> top(activity) instanceof ActionFragment && top(activity).getView() != null
                && ((ListView) top(activity).getView().findViewById(R.id.actionList)).getAdapter().getCount() == 1);
        // While the monitor is held, the pack's detail request stays unanswered, and the back
        // press leaves the submenu first.
        synchronized (backend) {
            tap((ListView) top(activity).getView().findViewById(R.id.actionList), "Pack Futebol no Cinema");
            activity.onBackPressed();
            idleFor(1500);
        }
        // After release the late reply lands; the original menu, with the same list view, must
        // still be on top, so nothing was opened.
        idleFor(1500);
        assertEquals(actions, top(activity).getView().findViewById(R.id.actionList));

        // the stream path answers after the menu was left, then is refused
        synchronized (backend) {
            // Ver is tapped and the menu left while the stream request waits.
            tap(actions, "Ver");
            activity.onBackPressed();
            idleFor(1500);
        }
        idleFor(1500);
        // The late answer starts no player.
        assertNull(shadowOf(activity).getNextStartedActivity());
        actions = actions(activity, page);
        // With sessions ended, the stream request is refused, and again nothing starts.
        backend.endSessions();
        tap(actions, "Ver");
        idleFor(1500);
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void watchActionOfAPastProgrammeStartsThePlayerOnDemand() throws Exception {
        ChannelsActivity activity = ChannelsScreenTest.mainScreen(backend);
        // A past programme's row opens its page.
        ChannelsScreenTest.row(ChannelsScreenTest.scheduleOf(activity), "ANTES").findViewById(R.id.normalContentItem).performClick();
        View page = page(activity);

        tap(actions(activity, page), "Ver");
        Intent player = TestSupport.nextStarted(activity);
        // A past programme plays on demand, with a stream path of EPG_SPT1_ followed by twelve
        // digits as the data.
        assertTrue(player.getDataString().matches(".*/streams/EPG_SPT1_\\d{12}/master.m3u8"));
        // The contentid extra must equal what follows EPG_ in the path: for
        // ".../EPG_SPT1_123456789012/master.m3u8" the regex keeps "SPT1_123456789012", since \w
        // also matches underscores.
        assertEquals(player.getDataString().replaceAll(".*/EPG_(\\w+)/.*", "$1"), player.getStringExtra("contentid"));
    }

    @Test
    public void deletingARecordingClosesItsMenuAndPage() throws Exception {
        ChannelsActivity activity = ChannelsScreenTest.mainScreen(backend);
        View before = ChannelsScreenTest.row(ChannelsScreenTest.scheduleOf(activity), "ANTES");
        before.findViewById(R.id.normalContentItem).performClick();
        page(activity);
        // Marks the opened programme as recorded on the backend, using the content id the page was
        // opened with.
        backend.recorded("ana", top(activity).getArguments().getString("CONTENT_ID_KEY"));
        // The page is left and opened again so it reloads and offers the recording's delete
        // action.
        activity.onBackPressed();
        before.findViewById(R.id.normalContentItem).performClick();

        tap(actions(activity, page(activity)), "Apagar gravação");
        // Deleting closes both the menu and the page, leaving nothing over the main screen.
        ChannelsScreenTest.settle(() -> top(activity) == null);
    }

    @Test
    public void searchShowsTheResultsAndKeepsTheQuery() throws Exception {
        ChannelsActivity activity = ChannelsScreenTest.mainScreen(backend);
        EditText field = (EditText) activity.findViewById(R.id.searchText);

        // the reply to a search typed over meanwhile (the stand-in held busy) is not shown
        synchronized (backend) {
            // Setting the text starts the typing-pause search, and 1.5 s of simulated time lets it
            // fire while the backend is held.
            field.setText("Rita");
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
            // The query is typed over before the first reply can arrive.
            field.setText("Rit");
        }
        Thread.sleep(1000);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        // After release, real and simulated time pass and nothing is on top yet, so the reply to
        // the replaced query was dropped.
        assertNull(top(activity));
        View results = results(activity);
        // The later query's own search then shows its result count.
        assertEquals(" 1 resultado", text(results, R.id.multicontentResultText));
        tile(results, "Rita Marques").performClick();
        page(activity);
        // Opening a result stores the query, with the newest word first in the saved list.
        assertEquals("Rit", new SearchWordsContainer(activity).loadSearchWordList().get(0));

        // the search key searches at once, and the typing pause does not search again
        field.setText("Balneário");
        // The count is read right after the key press, so the search key must not wait for the
        // typing pause.
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals(" 2 resultados", text(results(activity), R.id.multicontentResultText));
        int screens = activity.getSupportFragmentManager().getBackStackEntryCount();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        // Two simulated seconds later the back stack has not grown, so the pause did not push
        // another search.
        assertEquals(screens, activity.getSupportFragmentManager().getBackStackEntryCount());
        tiles(top(activity).getView()).get(0).performClick();
        // The season tile opens a child aggregator, and the query is saved then too.
        ChannelsScreenTest.settle(() -> top(activity) instanceof ChildAggregatorFragment);
        assertEquals("Balneário", new SearchWordsContainer(activity).loadSearchWordList().get(0));
    }

    @Test
    public void topBarStaysReachableOverTheResults() throws Exception {
        ChannelsActivity activity = ChannelsScreenTest.mainScreen(backend);
        search(activity, "Rita");

        // A real touch goes through the tree, so the cancel icon must not be covered by the
        // results screen.
        ChannelsScreenTest.touch(activity.findViewById(R.id.iconCancelSearch));
        ChannelsScreenTest.settle(() -> top(activity) == null);
        // Cancelling closes the results and clears the field.
        assertEquals("", ((EditText) activity.findViewById(R.id.searchText)).getText().toString());
    }

    @Test
    public void personPageShowsWhereThePersonAppearsAndItsActions() throws Exception {
        ChannelsActivity activity = ChannelsScreenTest.mainScreen(backend);
        tile(search(activity, "Rita"), "Rita Marques").performClick();
        View page = page(activity);

        // A person page has its own set of tabs.
        assertEquals(Arrays.asList("Aparece em", "Detalhe"), tabs(page));
        assertEquals("Rita Marques", text(page, R.id.title));
        // The episode line holds the person's birth details.
        assertTrue(text(page, R.id.episode).endsWith(", 1985, em Lisboa"));
        assertNotNull(tile(page, "O Último Jogo"));
        assertNotNull(tile(page, "Grande Entrevista"));

        TextView follow = (TextView) page.findViewById(R.id.firstButton).findViewById(R.id.buttonMainText);
        assertEquals("Seguir", follow.getText().toString());
        page.findViewById(R.id.firstButton).performClick();
        // Following updates the button label once the backend answers.
        ChannelsScreenTest.settle(() -> follow.getText().toString().equals("Deixar de seguir"));
    }

    @Test
    public void personPageLeftEarlyOrNotLoadedStopsLoading() throws Exception {
        ChannelsActivity activity = ChannelsScreenTest.mainScreen(backend);
        tile(search(activity, "Rita"), "Rita Marques").performClick();
        // the follow is answered after the page was left (the stand-in holds its answers meanwhile)
        View page = page(activity);
        synchronized (backend) {
            // Follow is tapped and the page left while the backend is held, so the answer arrives
            // for a page already gone.
            page.findViewById(R.id.firstButton).performClick();
            activity.onBackPressed();
            idleFor(1500);
        }
        // Gives the late answer time to land after release.
        idleFor(1500);

        // the person is answered with an error, then not at all
        backend.endSessions();
        tile(results(activity), "Rita Marques").performClick();
        // With sessions ended the person request fails, and the page must still hide its spinner.
        stoppedLoading(activity);
        activity.onBackPressed();
        // With the backend stopped the request gets no answer at all, and the spinner must still
        // go away.
        backend.stop();
        tile(results(activity), "Rita Marques").performClick();
        stoppedLoading(activity);
    }

    /** Waits for a child aggregator on top to show its cards and returns them. */
    static RecyclerView cards(ChannelsActivity activity, int count) throws Exception {
        ChannelsScreenTest.settle(() -> top(activity) instanceof ChildAggregatorFragment && top(activity).getView() != null
                && ((ViewGroup) top(activity).getView().findViewById(R.id.browse_child_container_layout)).getChildCount() > 1);
        ViewGroup container = (ViewGroup) top(activity).getView().findViewById(R.id.browse_child_container_layout);
        RecyclerView cards = (RecyclerView) ((ViewGroup) container.getChildAt(1)).getChildAt(0);
        // Waits for exactly count attached cards.
        ChannelsScreenTest.settle(() -> cards.getChildCount() == count);
        return cards;
    }

    @Test
    public void seasonAndBundleShowTheirContents() throws Exception {
        ChannelsActivity activity = ChannelsScreenTest.mainScreen(backend);
        // The first tile for this query is a season.
        tiles(search(activity, "Balneário")).get(0).performClick();
        RecyclerView episodes = cards(activity, 2);
        assertEquals("BALNEÁRIO", text(top(activity).getView(), R.id.browse_child_title_textview));
        // A season card opens the episode's page, titled with the series.
        episodes.getChildAt(0).performClick();
        assertEquals("BALNEÁRIO", text(page(activity), R.id.programmeInfoTitle));

        // a bundle not bought shows its contents on its page; once bought, as cards
        activity.findViewById(R.id.iconCancelSearch).performClick();
        // While not owned, the bundle opens as a programme page listing its contents in the second
        // tab.
        tile(search(activity, "Pack"), "Pack Futebol no Cinema").performClick();
        View bundle = page(activity);
        assertEquals("Conteúdos", tabs(bundle).get(1));
        assertNotNull(tile(bundle, "A Bancada"));
        // Once granted, the same tile opens a card screen with two contents.
        backend.grant("ana", "BND1");
        activity.findViewById(R.id.iconCancelSearch).performClick();
        tile(search(activity, "Pack"), "Pack Futebol no Cinema").performClick();
        cards(activity, 2);

        // left before its contents arrive (the stand-in held busy), the bundle's screen lets them go
        activity.onBackPressed();
        synchronized (backend) {
            tile(top(activity).getView(), "Pack Futebol no Cinema").performClick();
            // Runs the pending transaction at once, so top returns the bundle screen while the
            // monitor is still held.
            activity.getSupportFragmentManager().executePendingTransactions();
            Fragment bundleScreen = top(activity);
            activity.onBackPressed();
            // The screen is detached, with no context, before the backend is released.
            ChannelsScreenTest.settle(() -> bundleScreen.getContext() == null);
        }
        // The delayed reply then lands on a detached screen, and the search results stay on top.
        Thread.sleep(1000);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(top(activity) instanceof MainSearch);
    }

    /** A content card item: its content's type, season and episode (0 for none), and cover. */
    static NodeItem card(Type type, long season, long episode, String cover) {
        Metadata metadata = new Metadata();
        metadata.setTitle("Cartão");
        metadata.setSeason(season);
        metadata.setEpisode(episode);
        Content content = new Content();
        content.setType(type);
        content.setMetadata(metadata);
        // A fixed start time keeps the card's date independent of when the test runs.
        content.setUtcDateTimeStart("2024-05-01T20:00:00Z");
        // Without a cover, the content gets no images list at all.
        if (cover != null) {
            Image image = new Image();
            image.setUrl(cover);
            content.setImages(Arrays.asList(image));
        }
        NodeItem item = new NodeItem();
        item.setType(NodeItemType.CONTENT);
        item.setContent(content);
        return item;
    }

    @Test
    public void cardsBoundAgainShowOnlyTheirNewItem() throws Exception {
        ChannelsActivity activity = ChannelsScreenTest.mainScreen(backend);
        // A detached parent serves only to inflate the holders.
        FrameLayout parent = new FrameLayout(activity);
        NodeItem vod = card(Type.CONTENTVOD, 0, 0, backend.url() + "/img/v3.jpg"), svod = card(Type.CONTENTSVOD, 0, 0, null);
        // The same VOD item sits at positions 0 and 2 with the cover-less SVOD between them, so
        // one holder is rebound across different items.
        CardItemAdapter adapter = new CardItemAdapter(activity, Arrays.asList(vod, svod, vod), 172, 10, null);
        VodCardHolder vodCard = (VodCardHolder) adapter.onCreateViewHolder(parent, CardItemAdapter.VIEW_HOLDER_VOD);
        adapter.onBindViewHolder(vodCard, 0);
        // Waits for the cover to load, after which the title is hidden.
        ChannelsScreenTest.settle(() -> vodCard.titleTextView.getVisibility() == View.GONE);
        // Rebinding to the cover-less item must show the title and overlay again rather than keep
        // the previous item's state.
        adapter.onBindViewHolder(vodCard, 1);
        assertEquals(View.VISIBLE, vodCard.titleTextView.getVisibility());
        assertEquals(View.VISIBLE, vodCard.overlayImageView.getVisibility());
        // Rebound to the VOD item, the holder hides its icon.
        adapter.onBindViewHolder(vodCard, 2);
        assertEquals(View.GONE, vodCard.iconImageView.getVisibility());

        // One episode with season 1, episode 2 and one with neither.
        List<NodeItem> episodes = Arrays.asList(card(Type.CONTENTEPG, 1, 2, null), card(Type.CONTENTEPG, 0, 0, null));
        adapter = new CardItemAdapter(activity, episodes, 172, 10, null);
        EpgCardHolder epgCard = (EpgCardHolder) adapter.onCreateViewHolder(parent, CardItemAdapter.VIEW_HOLDER_EPG);
        adapter.onBindViewHolder(epgCard, 0);
        assertTrue(epgCard.episodeTextView.getText().length() > 0);
        adapter.onBindViewHolder(epgCard, 1);
        // Binding the item with no season or episode clears the text left from the previous bind.
        assertEquals("", epgCard.episodeTextView.getText().toString());

        // This constructor also takes the holder type, here the recording type.
        adapter = new CardItemAdapter(activity, episodes, CardItemAdapter.VIEW_HOLDER_RECORDING, 172, 10, null);
        RecordingCardHolder recordingCard = (RecordingCardHolder) adapter.onCreateViewHolder(parent, CardItemAdapter.VIEW_HOLDER_RECORDING);
        adapter.onBindViewHolder(recordingCard, 0);
        assertEquals(View.VISIBLE, recordingCard.subtitleTextView.getVisibility());
        adapter.onBindViewHolder(recordingCard, 1);
        // The subtitle shown for the first item is hidden for the one without season and episode.
        assertEquals(View.GONE, recordingCard.subtitleTextView.getVisibility());
    }
}
