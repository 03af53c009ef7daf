// Stand-in for ExoPlayer 2's SimpleExoPlayer (obfuscated name): decodes and renders nothing; a state machine that reads HLS playlists for tracks and duration and reports to its listeners on the main looper.
package com.google.android.exoplayer2;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.google.android.exoplayer2.e.i;
import com.google.android.exoplayer2.e.n;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class q implements e_2 {

    /** C.TIME_UNSET. */
    public static final long TIME_UNSET = -9223372036854775807L;

    private static final int STATE_IDLE = 1;
    private static final int STATE_BUFFERING = 2;
    private static final int STATE_READY = 3;
    private static final int STATE_ENDED = 4;
    /** Renderer 0 plays video (type 2), renderer 1 audio (type 1). */
    private static final int[] RENDERER_TYPES = {2, 1};
    private static final int TIMEOUT_MS = 8000;
    private static final Pattern BANDWIDTH = Pattern.compile("(?:^|,)BANDWIDTH=(\\d+)");
    private static final Pattern RESOLUTION = Pattern.compile("(?:^|,)RESOLUTION=(\\d+)x(\\d+)");

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<e_2.a_2> listeners = new CopyOnWriteArrayList<>();
    private final com.google.android.exoplayer2.g.e trackSelector;
    private final Runnable endCheck = new Runnable() {
        @Override
        public void run() {
            if (isAdvancing() && !live && durationMs != TIME_UNSET && h() >= durationMs) {
                freezePosition();
                setState(STATE_ENDED);
            } else {
                scheduleEndCheck();
            }
        }
    };

    private boolean released;
    private int state = STATE_IDLE;
    private boolean playWhenReady;
    private int windowIndex;
    /** The position at positionTime (SystemClock.elapsedRealtime); it advances from there while playing. */
    private long positionMs;
    private long positionTime;
    /** A seek made while idle, before the source it is meant for is prepared. */
    private boolean seekPending;
    private boolean useDefaultPosition;
    private long durationMs = TIME_UNSET;
    private boolean live;
    private int loadId;
    /** The tracks of each renderer, null until the source is loaded. */
    private n[] rendererTrackGroups;

    q(com.google.android.exoplayer2.g.e trackSelector) {
        this.trackSelector = trackSelector;
        trackSelector.init(new Runnable() {
            @Override
            public void run() {
                if (!released && rendererTrackGroups != null) {
                    reportTracks();
                }
            }
        });
    }

    /** addListener. */
    public void a(e_2.a_2 listener) {
        listeners.add(listener);
    }

    /** setAudioDebugListener: there is no audio renderer to report. */
    public void a(com.google.android.exoplayer2.a.d listener) {
    }

    /** setVideoDebugListener: there is no video renderer to report. */
    public void a(com.google.android.exoplayer2.j.e listener) {
    }

    /** setMetadataOutput: there is no metadata to report. */
    public void a(com.google.android.exoplayer2.metadata.e.a_2 output) {
    }

    /** setPlayWhenReady. */
    public void a(boolean playWhenReady) {
        if (released || this.playWhenReady == playWhenReady) {
            return;
        }
        freezePosition();
        this.playWhenReady = playWhenReady;
        final int reportedState = state;
        post(new Report() {
            @Override
            void to(e_2.a_2 listener) {
                listener.onPlayerStateChanged(playWhenReady, reportedState);
            }
        });
        scheduleEndCheck();
    }

    /** getPlayWhenReady. */
    public boolean b() {
        return playWhenReady;
    }

    /** seekTo in the current window. */
    public void a(long positionMs) {
        a(windowIndex, positionMs);
    }

    /** seekTo: negative positions go to 0, and a known duration bounds the position. */
    public void a(int windowIndex, long positionMs) {
        if (released) {
            return;
        }
        // Any window index is taken as it is, unlike ExoPlayer, which throws
        // IllegalSeekPositionException for an index outside a non-empty timeline.
        this.windowIndex = windowIndex;
        this.positionMs = durationMs == TIME_UNSET ? Math.max(0, positionMs)
                : Math.min(Math.max(0, positionMs), durationMs);
        positionTime = SystemClock.elapsedRealtime();
        seekPending = state == STATE_IDLE;
        post(new Report() {
            @Override
            void to(e_2.a_2 listener) {
                listener.onPositionDiscontinuity();
            }
        });
        if (state == STATE_ENDED) {
            setState(STATE_READY);
        }
        scheduleEndCheck();
    }

    /**
     * prepare: buffers, then becomes ready once the source is known. An HLS source's playlists
     * are read on a background thread; other sources give one track of unknown duration. A seek
     * made while idle wins over resetPosition. The stand-in always starts the new source afresh,
     * whatever resetState says.
     */
    public void a(i mediaSource, boolean resetPosition, boolean resetState) {
        if (released) {
            return;
        }
        final int id = ++loadId;
        freezePosition();
        useDefaultPosition = resetPosition && !seekPending;
        if (useDefaultPosition) {
            windowIndex = 0;
            positionMs = 0;
        }
        seekPending = false;
        durationMs = TIME_UNSET;
        live = false;
        rendererTrackGroups = null;
        setState(STATE_BUFFERING);
        reportLoading(true);
        if (mediaSource instanceof com.google.android.exoplayer2.e.c.h) {
            final Uri uri = ((com.google.android.exoplayer2.e.c.h) mediaSource).uri;
            Thread loader = new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        final Media media = loadHls(uri);
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                onLoaded(id, media);
                            }
                        });
                    } catch (IOException | RuntimeException e) {
                        final IOException error = e instanceof IOException ? (IOException) e
                                : new IOException("Malformed playlist: " + uri, e);
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                onLoadFailed(id, error);
                            }
                        });
                    }
                }
            }, "hls-playlist");
            loader.setDaemon(true);
            loader.start();
        } else {
            final Media media = new Media(new k[]{new k("0", -1, -1, -1)}, TIME_UNSET, false, 0);
            handler.post(new Runnable() {
                @Override
                public void run() {
                    onLoaded(id, media);
                }
            });
        }
    }

    /** getRendererType: 2 video, 1 audio. */
    public int a(int rendererIndex) {
        // Only two renderers exist here, so an index past 1 throws; ExoPlayer's SimpleExoPlayer
        // also builds text and metadata renderers.
        return RENDERER_TYPES[rendererIndex];
    }

    /** release: no callback comes after it; later calls do nothing or give the last values. */
    public void c() {
        freezePosition();
        released = true;
        loadId++;
        handler.removeCallbacksAndMessages(null);
        listeners.clear();
    }

    /** getCurrentWindowIndex. */
    public int f() {
        return windowIndex;
    }

    /** getDuration, TIME_UNSET while unknown. */
    public long g() {
        return durationMs;
    }

    /** getCurrentPosition: advances with the clock while playing, up to the duration. */
    public long h() {
        long position = positionMs;
        if (isAdvancing()) {
            position += SystemClock.elapsedRealtime() - positionTime;
        }
        return durationMs == TIME_UNSET ? position : Math.min(position, durationMs);
    }

    /** getBufferedPosition: the stand-in has all of a known duration at hand. */
    public long i() {
        return durationMs == TIME_UNSET ? h() : durationMs;
    }

    /** isCurrentWindowSeekable. */
    public boolean j() {
        return durationMs != TIME_UNSET;
    }

    /** 1 idle, 2 buffering, 3 ready, 4 ended. */
    public int getPlaybackState() {
        return state;
    }

    private boolean isAdvancing() {
        return !released && state == STATE_READY && playWhenReady;
    }

    /** Takes the position now, so it can advance again from here. */
    private void freezePosition() {
        positionMs = h();
        positionTime = SystemClock.elapsedRealtime();
    }

    private void scheduleEndCheck() {
        handler.removeCallbacks(endCheck);
        if (isAdvancing() && !live && durationMs != TIME_UNSET) {
            handler.postDelayed(endCheck, Math.max(0, durationMs - h()));
        }
    }

    private void setState(final int newState) {
        if (state == newState) {
            return;
        }
        freezePosition();
        state = newState;
        final boolean reportedPlayWhenReady = playWhenReady;
        post(new Report() {
            @Override
            void to(e_2.a_2 listener) {
                listener.onPlayerStateChanged(reportedPlayWhenReady, newState);
            }
        });
    }

    private void reportLoading(final boolean isLoading) {
        post(new Report() {
            @Override
            void to(e_2.a_2 listener) {
                listener.onLoadingChanged(isLoading);
            }
        });
    }

    private void reportTracks() {
        final com.google.android.exoplayer2.g.h selections =
                trackSelector.selectTracks(RENDERER_TYPES, rendererTrackGroups);
        final n trackGroups = rendererTrackGroups[0];
        post(new Report() {
            @Override
            void to(e_2.a_2 listener) {
                listener.onTracksChanged(trackGroups, selections);
            }
        });
    }

    private void onLoaded(int id, Media media) {
        if (released || id != loadId) {
            return;
        }
        durationMs = media.durationMs;
        live = media.live;
        if (durationMs != TIME_UNSET) {
            // A live window starts three target durations before its end, as HLS clients should.
            if (live && useDefaultPosition) {
                positionMs = Math.max(0, durationMs - 3 * media.targetDurationMs);
            }
            positionMs = Math.min(positionMs, durationMs);
        }
        // onTimelineChanged is never called here, unlike ExoPlayer, which reports the timeline and
        // manifest once the source is prepared.
        rendererTrackGroups = new n[]{new n(media.formats), new n()};
        reportLoading(false);
        reportTracks();
        setState(STATE_READY);
        scheduleEndCheck();
    }

    private void onLoadFailed(int id, final IOException error) {
        if (released || id != loadId) {
            return;
        }
        reportLoading(false);
        post(new Report() {
            @Override
            void to(e_2.a_2 listener) {
                listener.onPlayerError(new d_2(0, error));
            }
        });
        setState(STATE_IDLE);
    }

    /** Posts the report to every listener on the main looper, unless the player is released by then. */
    private void post(final Report report) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                for (e_2.a_2 listener : listeners) {
                    if (released) {
                        return;
                    }
                    report.to(listener);
                }
            }
        });
    }

    private abstract static class Report {
        abstract void to(e_2.a_2 listener);
    }

    /** What a source's playlists tell. */
    private static final class Media {
        final k[] formats;
        final long durationMs;
        final boolean live;
        final long targetDurationMs;

        Media(k[] formats, long durationMs, boolean live, long targetDurationMs) {
            this.formats = formats;
            this.durationMs = durationMs;
            this.live = live;
            this.targetDurationMs = targetDurationMs;
        }
    }

    /**
     * Reads an HLS playlist. A master playlist's variants (#EXT-X-STREAM-INF with BANDWIDTH and
     * RESOLUTION) become the tracks, and its first variant's media playlist is read as well. The
     * media playlist's #EXTINF durations add up to the duration of an on-demand item
     * (#EXT-X-ENDLIST) or of the live window.
     */
    private static Media loadHls(Uri uri) throws IOException {
        URL url = new URL(uri.toString());
        String[] lines = fetchPlaylist(url);
        List<k> formats = new ArrayList<>();
        URL mediaUrl = null;
        String attributes = null;
        for (String line : lines) {
            if (line.startsWith("#EXT-X-STREAM-INF:")) {
                attributes = line.substring("#EXT-X-STREAM-INF:".length());
            } else if (attributes != null && !line.isEmpty() && !line.startsWith("#")) {
                Matcher bandwidth = BANDWIDTH.matcher(attributes);
                Matcher resolution = RESOLUTION.matcher(attributes);
                boolean hasResolution = resolution.find();
                formats.add(new k(String.valueOf(formats.size()),
                        bandwidth.find() ? Integer.parseInt(bandwidth.group(1)) : -1,
                        hasResolution ? Integer.parseInt(resolution.group(1)) : -1,
                        hasResolution ? Integer.parseInt(resolution.group(2)) : -1));
                if (mediaUrl == null) {
                    mediaUrl = new URL(url, line);
                }
                attributes = null;
            }
        }
        if (mediaUrl != null) {
            lines = fetchPlaylist(mediaUrl);
        } else {
            formats.add(new k("0", -1, -1, -1));
        }
        double seconds = 0;
        long targetDurationMs = 0;
        boolean ended = false;
        for (String line : lines) {
            if (line.startsWith("#EXTINF:")) {
                String value = line.substring("#EXTINF:".length());
                int comma = value.indexOf(',');
                seconds += Double.parseDouble((comma < 0 ? value : value.substring(0, comma)).trim());
            } else if (line.startsWith("#EXT-X-TARGETDURATION:")) {
                targetDurationMs = 1000 * Long.parseLong(line.substring("#EXT-X-TARGETDURATION:".length()).trim());
            } else if (line.equals("#EXT-X-ENDLIST")) {
                ended = true;
            }
        }
        return new Media(formats.toArray(new k[0]), Math.round(seconds * 1000), !ended, targetDurationMs);
    }

    /** The playlist's lines, trimmed. */
    private static String[] fetchPlaylist(URL url) throws IOException {
        // The connection is opened directly, unlike ExoPlayer, which loads through the source's
        // data source factory, so that factory's user agent and listener take no part here.
        URLConnection connection = url.openConnection();
        connection.setConnectTimeout(TIMEOUT_MS);
        connection.setReadTimeout(TIMEOUT_MS);
        try {
            if (connection instanceof HttpURLConnection) {
                int code = ((HttpURLConnection) connection).getResponseCode();
                if (code >= 400) {
                    throw new IOException("HTTP " + code + " for " + url);
                }
            }
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            try (InputStream in = connection.getInputStream()) {
                byte[] buffer = new byte[8192];
                for (int read = in.read(buffer); read != -1; read = in.read(buffer)) {
                    body.write(buffer, 0, read);
                }
            }
            String[] lines = body.toString("UTF-8").replace("\uFEFF", "").split("\r?\n");
            for (int index = 0; index < lines.length; index++) {
                lines[index] = lines[index].trim();
            }
            if (!lines[0].equals("#EXTM3U")) {
                throw new IOException("Not an HLS playlist: " + url);
            }
            return lines;
        } finally {
            if (connection instanceof HttpURLConnection) {
                ((HttpURLConnection) connection).disconnect();
            }
        }
    }
}
