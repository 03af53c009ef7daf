/*
 * Tablet screen with a list of channel logos, a strip of day tabs and a fragment with the chosen
 * channel's guide for the chosen day. Picking a channel and picking a day both end in showDay,
 * which rebuilds the guide fragment from currentChannel and currentDelta. Until a channel is
 * chosen, from the logos or from a ChangeChannel event on the event bus, day clicks only move the
 * tab highlight. Clicking a programme opens a side panel, and asking for its details opens a full
 * programme info fragment on the back stack.
 */
package pt.nos.sportingtv.topbar;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

import pt.nos.sportingtv.R;
import pt.nos.sportingtv.events.ChangeChannel;
import pt.nos.sportingtv.services.channels.entities.Channel;
import pt.nos.sportingtv.services.entities.Content;
import pt.nos.sportingtv.topbar.channels.tabletonly.ChannelsLogosAdapterTablet;
import pt.nos.sportingtv.topbar.channels.tabletonly.ChannelsTabletInterface;
import pt.nos.sportingtv.topbar.channels.tabletonly.DayTabEntry;
import pt.nos.sportingtv.topbar.channels.tabletonly.EpgListForChannelAndDay;
import pt.nos.sportingtv.topbar.channels.tabletonly.ProgramInfoTablet;
import pt.nos.sportingtv.topbar.programmeInfo.MainProgrammeInfo;
import pt.nos.sportingtv.topbar.utils.TopBarFragmentActivity;
import pt.nos.sportingtv.utils.Constants;

/**
 * Tablet channels tab: the channel logos, one tab per day of the guide (seven days back to six
 * ahead, as on the phone) and the chosen channel's programmes of the chosen day.
 */
public class ChannelsActivityTablet extends TopBarFragmentActivity implements ChannelsTabletInterface {

    /**
     * Offsets from today, inclusive at both ends: 14 tabs, with today's at index 7.
     */
    private static final int FIRST_DAY = -7;
    private static final int LAST_DAY = 6;

    private ArrayList<Channel> channels;
    private ChannelsLogosAdapterTablet logosAdapter;
    private ListView logosList;
    private LinearLayout dayTabs;
    private View programInfoContainer;
    private Channel currentChannel;
    /**
     * Starts at today, so a channel chosen before any day tab is clicked shows today's guide.
     */
    private int currentDelta = 0;

    @Override
    @SuppressWarnings("unchecked")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_channels_tablet);

        // The extra must be an ArrayList of channels; ChangeChannel events index into this same
        // list.
        channels = (ArrayList<Channel>) getIntent().getSerializableExtra("channels");
        programInfoContainer = findViewById(R.id.program_info_container);
        dayTabs = (LinearLayout) findViewById(R.id.day_tabs);
        logosList = (ListView) findViewById(R.id.chns_logos);
        logosAdapter = new ChannelsLogosAdapterTablet(channels, this, this);
        logosList.setAdapter(logosAdapter);
        // Needs dayTabs to be found first, since the tabs are added to it.
        initDayTabs();

        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    private void initDayTabs() {
        SimpleDateFormat dayName = new SimpleDateFormat("EEE");
        SimpleDateFormat dayDate = new SimpleDateFormat("dd MMM");
        Calendar cal = Calendar.getInstance();
        // The calendar starts on the first tab's day and steps one day per tab, so each label
        // matches its delta.
        cal.add(Calendar.DAY_OF_MONTH, FIRST_DAY);
        for (int delta = FIRST_DAY; delta <= LAST_DAY; delta++) {
            DayTabEntry tab = new DayTabEntry(this);
            tab.populate(delta == 0 ? getString(R.string.today) : dayName.format(cal.getTime()),
                    dayDate.format(cal.getTime()));
            final int tabDelta = delta;
            tab.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showDay(tabDelta);
                }
            });
            dayTabs.addView(tab);
            cal.add(Calendar.DAY_OF_MONTH, 1);
        }
        // The strip opens on today's tab.
        final View dayScroll = findViewById(R.id.day_tabs_scroll);
        // Posted so the scroll runs after layout, once the tab's left edge is known.
        dayScroll.post(new Runnable() {
            @Override
            public void run() {
                dayScroll.scrollTo(dayTabs.getChildAt(-FIRST_DAY).getLeft(), 0);
            }
        });
    }

    /**
     * Shows the current channel's guide for the day at the given offset from today.
     */
    private void showDay(int delta) {
        currentDelta = delta;
        for (int i = 0; i < dayTabs.getChildCount(); i++) {
            // The tab index is delta minus FIRST_DAY; for example delta -2 selects tab 5.
            dayTabs.getChildAt(i).setSelected(i == delta - FIRST_DAY);
        }
        // Any open programme panel belongs to the previous day, so it is hidden even on the early
        // return below.
        closeEpgInfo();
        if (currentChannel == null) {
            return;
        }
        Bundle args = new Bundle();
        args.putInt("delta", delta);
        args.putString("chn", currentChannel.getServiceId());
        EpgListForChannelAndDay dayList = new EpgListForChannelAndDay();
        dayList.setArguments(args);
        dayList.setGlue(this);
        // commitAllowingStateLoss lets the swap go through even after the activity state has been
        // saved.
        getSupportFragmentManager().beginTransaction().replace(R.id.epg_list_container, dayList).commitAllowingStateLoss();
    }

    @Override
    public void channelClick(Channel chn) {
        // Choosing the same channel object again keeps the current guide instead of rebuilding it.
        if (chn == currentChannel) {
            return;
        }
        currentChannel = chn;
        showDay(currentDelta);
    }

    @Override
    public void epgClick(Content cnt, boolean isNow) {
        ProgramInfoTablet programInfo = new ProgramInfoTablet();
        programInfo.addEpg(cnt, isNow, this);
        getSupportFragmentManager().beginTransaction().replace(R.id.program_info_container, programInfo).commitAllowingStateLoss();
        // The container is shown after the fragment is placed in it; closeEpgInfo only hides it
        // again.
        programInfoContainer.setVisibility(View.VISIBLE);
    }

    @Override
    public void closeEpgInfo() {
        programInfoContainer.setVisibility(View.GONE);
    }

    @Override
    public void epgInfoDetails(Content cnt) {
        MainProgrammeInfo fragment = MainProgrammeInfo.newInstance(cnt.getContentId(), cnt.getMetadata().getTitle(), R.color.green_sportingtv);
        getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, fragment).addToBackStack(Constants.FRAGMENT_MAIN_PROGRAMME_INFO).commit();
    }

    /**
     * A channel button of the entry screen was pressed: show that channel and mark its logo.
     */
    @Subscribe
    public void onMessageEvent(ChangeChannel event) {
        Channel chn = channels.get(event.channelIdx);
        channelClick(chn);
        // Before the first layout the adapter marks the first row itself, and remembers its view.
        if (logosList.getChildCount() > 0) {
            // getChildAt counts only the rows on screen, so the list position is shifted by the
            // first visible one; with row 3 first visible, channel 5 is child 2.
            logosAdapter.makeSelected(chn.getAssetId(), logosList.getChildAt(event.channelIdx - logosList.getFirstVisiblePosition()));
        }
        logosList.setSelection(event.channelIdx);
    }
}
