/*
 * Writes player callbacks to the Android log under one tag: loading, playback state, position
 * jumps and timeline changes as single lines, errors with their stack trace, and on each track
 * change one line per track of every renderer, with the track the current selection holds marked.
 * The track selector given at construction is read only inside onTracksChanged.
 */
package pt.nos.sportingtv.player;

import android.util.Log;

import com.google.android.exoplayer2.d_2;
import com.google.android.exoplayer2.e.n;
import com.google.android.exoplayer2.e_2;
import com.google.android.exoplayer2.k;
import com.google.android.exoplayer2.r;

/**
 * Logs the player's events. It is registered for every listener type the player and its media
 * sources take; only the player's own events carry calls.
 */
class EventLogger implements e_2.a_2, com.google.android.exoplayer2.a.d, com.google.android.exoplayer2.j.e,
        com.google.android.exoplayer2.metadata.e.a_2, com.google.android.exoplayer2.e.a_2,
        com.google.android.exoplayer2.e.g.a_2, com.google.android.exoplayer2.drm.a_2.a_3 {

    private static final String TAG = "EventLogger";
    private static final String[] STATES = {"?", "IDLE", "BUFFERING", "READY", "ENDED"};

    private final com.google.android.exoplayer2.g.e trackSelector;

    public EventLogger(com.google.android.exoplayer2.g.e trackSelector) {
        this.trackSelector = trackSelector;
    }

    @Override
    public void onTimelineChanged(r timeline, Object manifest) {
        Log.d(TAG, "timelineChanged");
    }

    @Override
    public void onTracksChanged(n trackGroups, com.google.android.exoplayer2.g.h trackSelections) {
        // A null answer from the selector logs an empty list and stops before any renderer is
        // read.
        com.google.android.exoplayer2.g.e.a_2 mappedTrackInfo = trackSelector.a();
        if (mappedTrackInfo == null) {
            Log.d(TAG, "tracksChanged []");
            return;
        }
        for (int renderer = 0; renderer < mappedTrackInfo.a; renderer++) {
            n rendererTracks = mappedTrackInfo.a(renderer);
            k selected = trackSelections.get(renderer);
            for (int index = 0; index < rendererTracks.b; index++) {
                k format = rendererTracks.get(index);
                // The X mark comes from an identity comparison between this track and the
                // selection's entry for the same renderer.
                Log.d(TAG, "tracksChanged renderer " + renderer + " [" + (format == selected ? "X" : " ")
                        + "] id=" + format.id + ", bitrate=" + format.bitrate + ", " + format.width + "x" + format.height);
            }
        }
    }

    @Override
    public void onLoadingChanged(boolean isLoading) {
        Log.d(TAG, "loading [" + isLoading + "]");
    }

    @Override
    public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
        // States outside 1..4, such as 0 or 5, print "?", so an unexpected value never indexes
        // past the array.
        String state = playbackState > 0 && playbackState < STATES.length ? STATES[playbackState] : "?";
        Log.d(TAG, "state [" + playWhenReady + ", " + state + "]");
    }

    @Override
    public void onPlayerError(d_2 e) {
        Log.e(TAG, "playerFailed", e);
    }

    @Override
    public void onPositionDiscontinuity() {
        Log.d(TAG, "positionDiscontinuity");
    }
}
