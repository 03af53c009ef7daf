// Stand-in for ExoPlayer 2's SimpleExoPlayerView: draws no video; its children after the first (the video area) are the controller, shown and hidden here, whose exo_progress, exo_position and exo_duration views it keeps current.
package com.google.android.exoplayer2.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.google.android.exoplayer2.d_2;
import com.google.android.exoplayer2.e.n;
import com.google.android.exoplayer2.e_2;
import com.google.android.exoplayer2.q;
import com.google.android.exoplayer2.r;

import java.util.Locale;

public class SimpleExoPlayerView extends FrameLayout {

    private static final int PROGRESS_BAR_MAX = 1000;
    private static final long PROGRESS_UPDATE_MS = 1000;

    private final Runnable hideAction = new Runnable() {
        @Override
        public void run() {
            b();
        }
    };
    private final Runnable updateAction = new Runnable() {
        @Override
        public void run() {
            updateProgress();
        }
    };
    private final e_2.a_2 playerListener = new e_2.a_2() {
        @Override
        public void onTimelineChanged(r timeline, Object manifest) {
            updateProgress();
        }

        @Override
        public void onTracksChanged(n trackGroups, com.google.android.exoplayer2.g.h trackSelections) {
        }

        @Override
        public void onLoadingChanged(boolean isLoading) {
        }

        @Override
        public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
            updateProgress();
        }

        @Override
        public void onPlayerError(d_2 error) {
        }

        @Override
        public void onPositionDiscontinuity() {
            updateProgress();
        }
    };

    private q player;
    private b_2.c visibilityListener;
    private int showTimeoutMs = 5000;
    private boolean controllerVisible = true;

    public SimpleExoPlayerView(Context context) {
        super(context);
    }

    public SimpleExoPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SimpleExoPlayerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setControllerVisibilityListener(b_2.c listener) {
        visibilityListener = listener;
    }

    /** Follows the player's progress and shows the controller. */
    public void setPlayer(q player) {
        // Unlike ExoPlayer's SimpleExoPlayerView, which removes its listener from the previous
        // player before it takes a new one, this stub never removes it, so an earlier player keeps
        // notifying this view.
        this.player = player;
        if (player != null) {
            player.a(playerListener);
            a();
        }
        updateProgress();
    }

    /** The controller hides itself this long after it was shown; 0 or less keeps it up. */
    public void setControllerShowTimeoutMs(int timeoutMs) {
        showTimeoutMs = timeoutMs;
        if (controllerVisible) {
            hideAfterTimeout();
        }
    }

    /** showController. */
    public void a() {
        setControllerVisibility(View.VISIBLE);
        updateProgress();
        hideAfterTimeout();
    }

    /** hideController. */
    public void b() {
        removeCallbacks(hideAction);
        setControllerVisibility(View.GONE);
    }

    /** dispatchMediaKeyEvent: the stand-in handles no keys. */
    public boolean a(KeyEvent event) {
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // ExoPlayer's view returns false for touches while it has no player or its controller is
        // turned off; this stub toggles the controller on any ACTION_DOWN, even before setPlayer
        // is called.
        if (event.getActionMasked() != MotionEvent.ACTION_DOWN) {
            return false;
        }
        if (controllerVisible) {
            b();
        } else {
            a();
        }
        return true;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        updateProgress();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        removeCallbacks(hideAction);
        removeCallbacks(updateAction);
    }

    private void hideAfterTimeout() {
        removeCallbacks(hideAction);
        if (showTimeoutMs > 0) {
            postDelayed(hideAction, showTimeoutMs);
        }
    }

    private void setControllerVisibility(int visibility) {
        controllerVisible = visibility == View.VISIBLE;
        for (int index = 1; index < getChildCount(); index++) {
            getChildAt(index).setVisibility(visibility);
        }
        if (visibilityListener != null) {
            visibilityListener.onVisibilityChange(visibility);
        }
    }

    /** Shows the player's position and duration, again every second while it plays. */
    private void updateProgress() {
        removeCallbacks(updateAction);
        if (player == null) {
            return;
        }
        long duration = player.g();
        long position = player.h();
        boolean durationKnown = duration > 0;
        View progress = findControl("exo_progress");
        if (progress instanceof SeekBar) {
            ((SeekBar) progress).setMax(PROGRESS_BAR_MAX);
            ((SeekBar) progress).setProgress(durationKnown ? (int) (position * PROGRESS_BAR_MAX / duration) : 0);
        }
        View positionView = findControl("exo_position");
        if (positionView instanceof TextView) {
            ((TextView) positionView).setText(formatTime(position));
        }
        View durationView = findControl("exo_duration");
        if (durationView instanceof TextView) {
            ((TextView) durationView).setText(formatTime(durationKnown ? duration : 0));
        }
        if (isAttachedToWindow() && player.getPlaybackState() == 3 && player.b()) {
            postDelayed(updateAction, PROGRESS_UPDATE_MS);
        }
    }

    private View findControl(String name) {
        int id = getResources().getIdentifier(name, "id", getContext().getPackageName());
        return id == 0 ? null : findViewById(id);
    }

    /** "m:ss", or "h:mm:ss" from one hour. */
    private static String formatTime(long timeMs) {
        long seconds = Math.max(0, timeMs) / 1000;
        long hours = seconds / 3600;
        return hours > 0
                ? String.format(Locale.US, "%d:%02d:%02d", hours, seconds / 60 % 60, seconds % 60)
                : String.format(Locale.US, "%d:%02d", seconds / 60, seconds % 60);
    }
}
