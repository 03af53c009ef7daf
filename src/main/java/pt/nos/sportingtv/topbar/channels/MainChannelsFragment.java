/*
 * Loads one channel's programme schedule for two weeks around today and shows it in a RecyclerView
 * grouped under per-day headers, scrolled to the live programme. Loading starts the first time
 * setUserVisibleHint reports the fragment visible; initElements turns the response into headers
 * and items for the adapter, and updateNowButton lets the hosting activity show or hide its
 * jump-to-now shortcut. setActivityGlue must be called before the fragment becomes visible,
 * because the glue activity handles the calendar button, the now shortcut and playback. The
 * calendar button stays disabled until a load succeeds, and goToNow, moveToCalendarDay and
 * getCurrentCalendarDay rely on the headers, items and layout manager built then.
 */
package pt.nos.sportingtv.topbar.channels;

import a.a.a.a.a.b_2;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.LinearLayoutManager;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import pt.nos.sportingtv.R;
import pt.nos.sportingtv.basicElements.NosTextView;
import pt.nos.sportingtv.services.entities.Content;
import pt.nos.sportingtv.services.schedule.ScheduleWrapper;
import pt.nos.sportingtv.topbar.channels.elements.ChannelsNowTextState;
import pt.nos.sportingtv.topbar.channels.elements.ChannelsRecyclerAdapter;
import pt.nos.sportingtv.topbar.channels.elements.ChannelsScrollListener;
import pt.nos.sportingtv.topbar.channels.elements.ContentHeader;
import pt.nos.sportingtv.topbar.channels.elements.ContentItem;
import pt.nos.sportingtv.topbar.channels.interfaces.ChannelsFragmentActivityInterfcae;
import pt.nos.sportingtv.topbar.channels.interfaces.MainChannelsTopBarInterface;
import pt.nos.sportingtv.topbar.channels.interfaces.OnNowPositionListener;
import pt.nos.sportingtv.topbar.programmeInfo.MainProgrammeInfo;
import pt.nos.sportingtv.topbar.utils.ImageTopBarChildFragment;
import pt.nos.sportingtv.utils.Constants;
import pt.nos.sportingtv.utils.DataToString;
import pt.nos.sportingtv.utils.DateUtils;
import pt.nos.sportingtv.utils.Log;
import pt.nos.sportingtv.utils.Miscellaneous;

import retrofit.Callback;
import retrofit.Response;
import retrofit.Retrofit;

public class MainChannelsFragment extends ImageTopBarChildFragment implements MainChannelsTopBarInterface, OnNowPositionListener {

    /**
     * Number of consecutive days daysToAsk lists, from today minus seven through today plus six.
     */
    private static final int ENTRIES_PER_PAGE = 14;
    List<Content> final_lst;
    NosTextView emptyText;
    /**
     * Schedule id passed to ScheduleWrapper.range, set through setId.
     */
    private String id;
    private String assteId;
    private String chnId;
    private ProgressBar pb;
    private String atDate = "";
    private List<DaysPositionInfo> daysCalendar;
    private Date currentCalendarDay;
    private ChannelsFragmentActivityInterfcae glueActivity;
    /**
     * Set on the first visible call so the schedule is requested only once per instance.
     */
    private boolean isSTARTED = false;

    private ChannelsScrollListener channelsScrollListener;
    private ArrayList<ContentHeader> contentHeaders;
    private ArrayList<ContentItem> contentItems;
    private ChannelsRecyclerAdapter adapter;
    private LinearLayoutManager layoutManager;

    private b_2 decor;

    /**
     * Shows a 100 by 100 indeterminate spinner centred in elementsContainer until removeLoading
     * hides it.
     */
    private void addLoading() {
        pb = new ProgressBar(getContext(), null, android.R.attr.progressBarStyleLarge);
        pb.setIndeterminate(true);
        pb.setVisibility(View.VISIBLE);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(100, 100);
        params.gravity = Gravity.CENTER;
        elementsContainer.addView(pb, params);
    }

    /**
     * Builds a comma-separated list of yyyyMMdd strings, one per day for ENTRIES_PER_PAGE days
     * starting seven days ago, so the first entry is today minus seven and the fourteenth today
     * plus six; it also resets daysCalendar to an empty list.
     */
    private String daysToAsk() {
        Log.e("TAG DEV", "daysToAsk");
        daysCalendar = new ArrayList<>();
        String dl = "";

        SimpleDateFormat dft = new SimpleDateFormat("yyyyMMdd");

        Calendar cal = Calendar.getInstance();
        cal.add(Calendar.DAY_OF_MONTH, (-7));
        dl = dl.concat(dft.format(cal.getTime()));
        for (int i = 1; i < ENTRIES_PER_PAGE; i++) {
            cal.add(Calendar.DAY_OF_MONTH, 1);
            dl = dl.concat("," + dft.format(cal.getTime()));
        }
        Log.e("TAG DEV", "days to request: " + dl);
        return dl;
    }

    /**
     * Walks the schedule in the order received and starts a header whenever a programme's day
     * differs from the current header's; each header keeps its day and the index of its first
     * item, each item its header index and whether it opens its day. For programmes on days A, A,
     * B this gives headers A at 0 and B at 2, header ids 0, 0, 1 and first-of-day flags true,
     * false, true. A null or empty list shows the empty message instead.
     */
    private void initElements(List<Content> lst) {
        Log.d("OK events: " + (lst == null ? 0 : lst.size()));
        if (lst == null || lst.size() < 1) {
            noContents(false);
            return;
        }

        contentHeaders = new ArrayList<ContentHeader>();
        contentItems = new ArrayList<ContentItem>();
        Calendar lastDate = Calendar.getInstance();
        Calendar currentDate = Calendar.getInstance();
        boolean firstEventOfTheDay = true;
        int nowEventPosition = -1;
        try {
            // The first programme's day opens the first header before the loop, so inside the loop
            // a header is added only on a day change.
            Date inicialDate = DataToString.tranformJSDateInJavaDate(lst.get(0).getUtcDateTimeStart());
            lastDate.setTime(inicialDate);
            contentHeaders.add(new ContentHeader(lastDate,0));
        } catch (Exception e) {
            e.printStackTrace();
        }
        for (Content content : lst) {
            Date startDate = null;
            try {
                startDate = DataToString.tranformJSDateInJavaDate(content.getUtcDateTimeStart());
                currentDate.setTime(startDate);
                if (!DataToString.isSameDay(lastDate, currentDate)) {
                    //New Header
                    lastDate = Calendar.getInstance();
                    lastDate.setTime(startDate);
                    contentHeaders.add(new ContentHeader(lastDate,contentItems.size()));
                    firstEventOfTheDay = true;
                }
                contentItems.add(new ContentItem(content,contentHeaders.size()-1, firstEventOfTheDay));
                firstEventOfTheDay = false;
                // When several programmes are live the last one wins; -1 remains when none is.
                if (Miscellaneous.isLiveEvent(content)) {
                    nowEventPosition = contentItems.size()-1;
                }
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }

        //UI
        elementsContainer.setVisibility(View.GONE);
        mListView.setVisibility(View.VISIBLE);
        try {
            Display display = getActivity().getWindowManager().getDefaultDisplay();
            DisplayMetrics outMetrics = new DisplayMetrics();
            display.getMetrics(outMetrics);
            int width = outMetrics.widthPixels;
            layoutManager = new LinearLayoutManager(getContext());
            // The listener starts in the NOW state at the live position and gets this fragment as
            // its callback.
            channelsScrollListener = new ChannelsScrollListener(nowEventPosition, ChannelsNowTextState.NOW,layoutManager,this);
            adapter = new ChannelsRecyclerAdapter(getContext(), width, contentHeaders, contentItems,nowEventPosition,this, channelsScrollListener);
            mListView.setLayoutManager(layoutManager);
            mListView.addOnScrollListener(channelsScrollListener);
            decor = new b_2(adapter, true);
            mListView.setAdapter(adapter);
            mListView.addItemDecoration(decor, 0);
            Log.d("END populate!");
            // Scrolls to the live programme before the spinner is removed and the calendar button
            // enabled.
            goToNow();
            removeLoading(true);
        } catch (Exception e) {
        }
    }

    /**
     * Replaces the spinner with a full-size white message; the calendar button stays disabled
     * because removeLoading gets false.
     */
    private void noContents(final boolean all) {
        removeLoading(false);
        emptyText = new NosTextView(getContext());
        emptyText.setTextSize(18);
        emptyText.setTextColor(Color.WHITE);
        emptyText.setGravity(4);
        if (all)
            emptyText.setText(R.string.empty_epg_message);
        else
            emptyText.setText(R.string.empty_epg_message);

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        params.gravity = Gravity.CENTER;
        elementsContainer.addView(emptyText, params);
    }

    /**
     * Only a successful load passes true and re-enables the calendar button; the spinner is hidden
     * either way if it exists.
     */
    private void removeLoading(boolean status) {
        if (status)
            glueActivity.enableCalendarBtn();
        if (pb != null) {
            pb.setVisibility(View.GONE);
        }
    }

    /**
     * Returns the first id given to setId, the one used for the schedule request.
     */
    public String getChnId() {
        return id;
    }


    /**
     * Maps the first visible adapter position to its item, then to that item's header and its day.
     */
    public Calendar getCurrentCalendarDay() {
        // Throws when no item is visible, as findFirstVisibleItemPosition() then returns -1.
        return contentHeaders.get(contentItems.get(layoutManager.findFirstVisibleItemPosition()).getHeaderId()).getHeaderCalendar();
    }

    /**
     * scrollToPosition only scrolls as far as needed to show the target, so moving forward
     * overshoots by two and otherwise one earlier item is used, keeping the target away from the
     * edge. E.g. first visible 0 and target 10 scrolls to 12; first visible 20 and target 10
     * scrolls to 9; target 0 stays 0.
     */
    public void goTo(int position) {
        Log.d("PAZ", "goTo Position = " + position);
        Log.d("PAZ", "goTo findFirstVisibleItemPosition = " + layoutManager.findFirstVisibleItemPosition());
        // -1: no visible item
        if (layoutManager.findFirstVisibleItemPosition() != -1 && layoutManager.findFirstVisibleItemPosition() < position ) {
            position += 2;
        } else if (position != 0) {
            position -= 1;
        }

        Log.d("PAZ", "goTo final Position = " + position);
        mListView.getLayoutManager().scrollToPosition(position);
    }

    /**
     * Uses the live position the adapter was built with and hides the shortcut, since the list is
     * now at the live programme.
     */
    public void goToNow() {
        goTo(adapter.getNowEventPosition());
        glueActivity.hideNowShortCut();
    }

    /**
     * Compares each header's day with today plus delta days and scrolls to the first item of each
     * match; a day with no programmes has no header, so nothing moves. E.g. delta -3 targets the
     * header for three days ago.
     */
    public void moveToCalendarDay(int delta) {
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DAY_OF_MONTH, delta);
        for (ContentHeader header : contentHeaders) {
            if (DataToString.isSameDay(header.getHeaderCalendar(), day)) {
                goTo(header.getFirstItemIndex());
            }
        }
    }

    /**
     * Must be set before the first visible callback; every later call into the activity goes
     * through it.
     */
    public void setActivityGlue(ChannelsFragmentActivityInterfcae glueActivity) {
        this.glueActivity = glueActivity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View current = super.onCreateView(inflater, container, savedInstanceState);

        // The spinner is added right after the base view is built, so it shows until the schedule
        // arrives.
        addLoading();
        return current;
    }

    /**
     * id feeds the schedule request and assetId the stream played by startStream; channelId is
     * kept in chnId.
     */
    public void setId(String id, String assetId, String channelId) {
        this.id = id;
        this.assteId = assetId;
        this.chnId = channelId;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {

        // The first visible call disables the calendar button and requests the schedule; later
        // visible calls only re-enable the button.
        if (!isSTARTED && isVisibleToUser) {
            glueActivity.disableCalendarBtn();
            Log.d("Start for: " + this.id + "this.id: " + this.id);
            isSTARTED = true;
            // start loading contents
            daysToAsk();
            String id = this.id;
            Calendar cal = Calendar.getInstance();
            // Going back 7 days and then forward 13 gives a window from the start of the day seven
            // days ago to the end of the day six days ahead, the same fourteen days daysToAsk
            // lists.
            cal.add(Calendar.DAY_OF_MONTH, (-7));
            Date from = DateUtils.getStartOfDay(cal.getTime());
            // from 7 days ago to 6 days ahead
            cal.add(Calendar.DAY_OF_MONTH, 13);
            Date to = DateUtils.getEndOfDay(cal.getTime());

            ScheduleWrapper scheduleWrapper = new ScheduleWrapper();
            scheduleWrapper.range(id, from, to, true, new Callback<List<Content>>() {
                @Override
                public void onResponse(Response<List<Content>> response, Retrofit retrofit) {
                    Log.e("::: " + response.raw().request().httpUrl().toString());
                    // Only 200 counts as success; any other code or a network failure shows the
                    // empty message and leaves the calendar button disabled.
                    if (response.code() == 200) {
                        initElements(response.body());
                    } else {
                        Log.d("wrong code: " + response.code());
                        noContents(true);
                    }
                }

                @Override
                public void onFailure(Throwable t) {
                    noContents(true);
                    Log.d("on onFailure: " + t.getMessage());
                }
            });
        } else if (isVisibleToUser) {
            glueActivity.enableCalendarBtn();
        }

        super.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    public void showProgrammeInfo(Content selectedContent) {
        // Opens the programme details over fragment_container and adds them to the back stack so
        // Back returns to this schedule.
        MainProgrammeInfo fragment = MainProgrammeInfo.newInstance(selectedContent.getContentId(), selectedContent.getMetadata().getTitle(), R.color.green_sportingtv);
        FragmentTransaction FT = getActivity().getSupportFragmentManager().beginTransaction();
        FT.replace(R.id.fragment_container, fragment);
        FT.addToBackStack(Constants.FRAGMENT_MAIN_PROGRAMME_INFO);
        FT.commit();
    }

    @Override
    public void startStream() {
        // Plays the asset id from setId, not the schedule id.
        glueActivity.playUrl(assteId);
    }

    @Override
    public void updateNowButton(ChannelsNowTextState state) {
        // Maps the scroll listener's state to the shortcut: hidden at NOW, shown with true for
        // AFTER and with false for BEFORE.
        switch (state) {
            case NOW: {
                glueActivity.hideNowShortCut();
                break;
            }
            case AFTER: {
                glueActivity.showNowShortCut(true);
                break;
            }
            case BEFORE:{
                glueActivity.showNowShortCut(false);
                break;
            }
        }
    }

    @Override
    public void onPositionChanged(int itemPosition) {

    }

    /**
     * Pairs a view with a vertical position; the constructor sets only the view, so positionY
     * starts at 0.
     */
    public class DaysPositionInfo {
        public View v;
        public int positionY;

        public DaysPositionInfo(View v) {
            this.v = v;
        }
    }
}
