package pt.nos.sportingtv.utils;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

/**
 * Helpful class for adjusting the margins of a view.
 */
public class MarginHelper
{
    /**
     * Method that allows a view to have its margin modified.
     *
     * @param view   {@link View} on which the margin alteration will be performed.
     * @param left   value for the left margin.
     * @param top    value for the top margin.
     * @param right  value for the right margin.
     * @param bottom value for the bottom margin.
     */
    public static void setMargins(View view, int left, int top, int right, int bottom)
    {
        // Existing margin params are edited in place, and requestLayout makes the change take
        // effect.
        if (view.getLayoutParams() instanceof ViewGroup.MarginLayoutParams)
        {
            ((ViewGroup.MarginLayoutParams) view.getLayoutParams()).setMargins(left, top, right, bottom);
            view.requestLayout();
        }
        else
        {
            // Without margin params, the view's params are replaced by WRAP_CONTENT LinearLayout
            // params. Its previous size settings are lost, and the result only suits a
            // LinearLayout parent.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.setMargins(left, top, right, bottom);
            view.setLayoutParams(layoutParams);
        }
    }
}
