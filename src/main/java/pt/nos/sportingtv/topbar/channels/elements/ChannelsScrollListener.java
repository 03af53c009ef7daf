/*
 * Tracks which way the live programme lies relative to the visible part of the list and reports it
 * to the top bar. The adapter pushes new live positions through onPositionChanged. On each change
 * of scroll state, the listener compares that position with the first and last visible items,
 * stores BEFORE, NOW or AFTER, and passes the state to updateNowButton.
 */
package pt.nos.sportingtv.topbar.channels.elements;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import pt.nos.sportingtv.topbar.channels.interfaces.MainChannelsTopBarInterface;
import pt.nos.sportingtv.topbar.channels.interfaces.OnNowPositionListener;
import pt.nos.sportingtv.utils.Log;

public class ChannelsScrollListener extends RecyclerView.OnScrollListener implements OnNowPositionListener {
    private static final String TAG = ChannelsScrollListener.class.getSimpleName();
    private int nowPosition;
    private ChannelsNowTextState channelsNowTextState;
    private final LinearLayoutManager linearLayoutManager;
    private final MainChannelsTopBarInterface mainChannelsTopBarInterface;

    public ChannelsScrollListener(int nowPosition, ChannelsNowTextState channelsNowTextState, LinearLayoutManager linearLayoutManager, MainChannelsTopBarInterface mainChannelsTopBarInterface) {
        this.nowPosition = nowPosition;
        this.channelsNowTextState = channelsNowTextState;
        this.linearLayoutManager = linearLayoutManager;
        this.mainChannelsTopBarInterface = mainChannelsTopBarInterface;
    }

    @Override
    public void onPositionChanged(int nowPosition) {
        Log.d(TAG, "onPositionChanged = " + nowPosition);
        this.nowPosition = nowPosition;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        int firstVisible = linearLayoutManager.findFirstVisibleItemPosition();
        int lastVisible = linearLayoutManager.findLastVisibleItemPosition();

        // With items 10 to 15 visible, a live item at 20 gives BEFORE, at 5 gives AFTER, and at 12
        // gives NOW. With no visible items both positions are RecyclerView.NO_POSITION (-1), so
        // any non-negative live position gives BEFORE.
        if (firstVisible <= nowPosition && lastVisible >= nowPosition) {
            if (!channelsNowTextState.equals(ChannelsNowTextState.NOW)) {
                channelsNowTextState = ChannelsNowTextState.NOW;
                Log.d(TAG, "NOW is visible");
            }
        } else if (lastVisible < nowPosition) {
            if (!channelsNowTextState.equals(ChannelsNowTextState.BEFORE)) {
                channelsNowTextState = ChannelsNowTextState.BEFORE;
                Log.d(TAG, "BEFORE is visible");
            }
        } else if (firstVisible > nowPosition) {
            if (!channelsNowTextState.equals(ChannelsNowTextState.AFTER)) {
                channelsNowTextState = ChannelsNowTextState.AFTER;
                Log.d(TAG, "AFTER is visible");
            }
        }

        // Called on every scroll state change, even when the state did not change; only the log
        // lines are limited to changes.
        mainChannelsTopBarInterface.updateNowButton(channelsNowTextState);
    }
}
