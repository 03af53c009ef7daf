/*
 * Reads the screen size once at construction and scales design values by a ratio set through
 * setRelationFactor. The two calls have an order: getNewMeasure divides by designDeviceMax, so
 * before setRelationFactor it computes 0/0 and returns NaN.
 */
package pt.nos.sportingtv.utils;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Display;

public class ScreenRelativeMeasures {

    private final float myWidth;
    private final float myHeight;

    private float designDeviceMax;
    private float containerMax;

    @SuppressWarnings("deprecation")
    public ScreenRelativeMeasures(Context context){

        // The context must be an Activity, because of this cast.
        Display display = ((Activity)context).getWindowManager().getDefaultDisplay();

        DisplayMetrics displaymetrics = new DisplayMetrics();
        display.getMetrics(displaymetrics);

        this.myHeight = displaymetrics.heightPixels;
        this.myWidth = displaymetrics.widthPixels;

        Log.d("My W: " + myWidth + " - my H: " + myHeight);
    }

    public float getMyWidth() {
        return myWidth;
    }

    public float getMyHeight() {
        return myHeight;
    }

    /**
     * Sets the ratio used by getNewMeasure: the real container size over the matching size on the
     * design device.
     */
    public void setRelationFactor(float containerMax, float designDeviceMax){

        this.containerMax = containerMax;
        this.designDeviceMax = designDeviceMax;
    }

    public float getNewMeasure(float designDeviceValue){
        // With containerMax 1080 and designDeviceMax 750, a design value of 375 becomes
        // 1080*375/750 = 540.
        return containerMax * designDeviceValue / designDeviceMax;
    }
}
