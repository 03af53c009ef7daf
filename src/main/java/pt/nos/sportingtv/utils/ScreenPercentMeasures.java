/*
 * Scales sizes from a 750×1334 pixel reference design to the real screen. setMySize must run first
 * with an Activity context; until then both sizes are 0, so every scaled value is 0.
 */
package pt.nos.sportingtv.utils;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Display;

@SuppressWarnings("deprecation")
public class ScreenPercentMeasures {

    private float myWidth = 0;
    private float myHeight = 0;
    // Reference design size in pixels
    private final float BASE_WIDTH = 750;
    private final float BASE_HEIGTH = 1334;

    /**
     * On a 1920-pixel-high screen, 100 design pixels become 1920*100/1334 ≈ 143.9.
     */
    public float pxHeight(float height) {
        return myHeight*height/BASE_HEIGTH;
    }

    public float pxWidth(float width) {
        return myWidth*width/BASE_WIDTH;
    }

    public void setMySize(Context context){

        // The context is cast to Activity, so any other Context type throws ClassCastException.
        Display display = ((Activity)context).getWindowManager().getDefaultDisplay();

        DisplayMetrics displaymetrics = new DisplayMetrics();
        display.getMetrics(displaymetrics);

        this.myHeight = displaymetrics.heightPixels;
        this.myWidth = displaymetrics.widthPixels;

        Log.d("My W: " + myWidth + " - my H: " + myHeight);
    }
}
