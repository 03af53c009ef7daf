package pt.nos.sportingtv.player;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import com.google.android.exoplayer2.e.n;
import com.google.android.exoplayer2.k;

import java.util.Locale;

/**
 * Offers the tracks of one renderer in a dialog: automatic choice, or one fixed track, which the
 * track selector then plays.
 */
class TrackSelectionHelper implements DialogInterface.OnClickListener {

    private final com.google.android.exoplayer2.g.e selector;
    /**
     * Kept for onClick. Opening a second dialog before the first is answered sends the first
     * dialog's choice to the new renderer.
     */
    private int rendererIndex;

    /** The adaptive factory is what the automatic choice stands for; the selector applies it. */
    public TrackSelectionHelper(com.google.android.exoplayer2.g.e selector,
                                com.google.android.exoplayer2.g.a_2.a_3 adaptiveTrackSelectionFactory) {
        this.selector = selector;
    }

    /**
     * Shows a single-choice dialog: "Automática" first, then each track of the renderer, with the
     * current choice checked.
     */
    public void showSelectionDialog(Activity activity, CharSequence title,
                                    com.google.android.exoplayer2.g.e.a_2 trackInfo, int rendererIndex) {
        this.rendererIndex = rendererIndex;
        n tracks = trackInfo.a(rendererIndex);
        // One slot more than there are tracks: item 0 is the automatic entry, so item i + 1 is
        // track i.
        CharSequence[] items = new CharSequence[tracks.b + 1];
        items[0] = "Autom\u00e1tica";
        for (int index = 0; index < tracks.b; index++) {
            items[index + 1] = buildTrackName(tracks.get(index), index);
        }
        // Adding 1 shifts track numbers past the automatic entry.
        int checked = selector.getSelectionOverride(rendererIndex) + 1;
        new AlertDialog.Builder(activity)
                .setTitle(title)
                .setSingleChoiceItems(items, checked < items.length ? checked : 0, this)
                .show();
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (which == 0) {
            selector.clearSelectionOverrides(rendererIndex);
        } else {
            // which - 1 undoes the shift made for the automatic entry.
            selector.setSelectionOverride(rendererIndex, which - 1);
        }
        dialog.dismiss();
    }

    /** For example "1280x720, 2.5 Mb/s"; a track with neither known is named by its number. */
    private static String buildTrackName(k format, int index) {
        String size = format.width > 0 && format.height > 0 ? format.width + "x" + format.height : null;
        String rate = format.bitrate > 0
                ? String.format(Locale.US, "%.1f Mb/s", format.bitrate / 1000000f) : null;
        if (size != null && rate != null) {
            return size + ", " + rate;
        }
        // With neither size nor rate known, index 0 becomes "Faixa 1".
        return size != null ? size : rate != null ? rate : "Faixa " + (index + 1);
    }
}
