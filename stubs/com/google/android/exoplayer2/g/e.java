// Stand-in for ExoPlayer 2's MappingTrackSelector (obfuscated name): maps the player stand-in's tracks to its renderers and picks one per renderer, the highest bitrate or the override.
package com.google.android.exoplayer2.g;

import com.google.android.exoplayer2.e.n;
import com.google.android.exoplayer2.k;

import java.util.HashMap;
import java.util.Map;

public abstract class e {

    private final Map<Integer, Integer> overrides = new HashMap<>();
    private a_2 currentMappedTrackInfo;
    private Runnable invalidationListener;

    /** The player's hook, run when the selection must be made again. */
    public final void init(Runnable invalidationListener) {
        this.invalidationListener = invalidationListener;
    }

    /** The tracks last mapped, null before the player has any. */
    public final a_2 a() {
        return currentMappedTrackInfo;
    }

    /** Maps the tracks and selects one track for each renderer that has some. */
    public final h selectTracks(int[] rendererTypes, n[] rendererTrackGroups) {
        currentMappedTrackInfo = new a_2(rendererTypes, rendererTrackGroups);
        k[] selections = new k[rendererTypes.length];
        for (int renderer = 0; renderer < rendererTypes.length; renderer++) {
            n groups = rendererTrackGroups[renderer];
            Integer override = overrides.get(renderer);
            if (override != null && override < groups.b) {
                selections[renderer] = groups.get(override);
                continue;
            }
            for (int index = 0; index < groups.b; index++) {
                if (selections[renderer] == null || groups.get(index).bitrate > selections[renderer].bitrate) {
                    selections[renderer] = groups.get(index);
                }
            }
        }
        return new h(selections);
    }

    /** Plays the track at trackIndex of the renderer instead of choosing automatically. */
    public final void setSelectionOverride(int rendererIndex, int trackIndex) {
        overrides.put(rendererIndex, trackIndex);
        invalidate();
    }

    /** Lets the renderer's track be chosen automatically again. */
    public final void clearSelectionOverrides(int rendererIndex) {
        overrides.remove(rendererIndex);
        invalidate();
    }

    /** The overriding track index of the renderer, -1 when none. */
    public final int getSelectionOverride(int rendererIndex) {
        Integer override = overrides.get(rendererIndex);
        return override == null ? -1 : override;
    }

    private void invalidate() {
        if (invalidationListener != null) {
            invalidationListener.run();
        }
    }

    /** MappedTrackInfo. */
    public static final class a_2 {
        /** The number of renderers. */
        public final int a;
        private final int[] rendererTypes;
        private final n[] trackGroups;

        a_2(int[] rendererTypes, n[] trackGroups) {
            this.a = rendererTypes.length;
            this.rendererTypes = rendererTypes.clone();
            this.trackGroups = trackGroups.clone();
        }

        /** The tracks mapped to the renderer. */
        public n a(int rendererIndex) {
            return trackGroups[rendererIndex];
        }

        /** 0 when no renderer of the track type has tracks, else 3 (playable): the stand-in reports only tracks it plays. */
        public int c(int trackType) {
            for (int renderer = 0; renderer < a; renderer++) {
                if (rendererTypes[renderer] == trackType && trackGroups[renderer].b > 0) {
                    return 3;
                }
            }
            return 0;
        }
    }
}
