/*
 * Callbacks for clicks and long presses on top bar child content.
 */
package pt.nos.sportingtv.topbar.utils;

import android.view.View;

public interface OnTopBarInteractionListener {
    void onClick(View v);

    void onLongPress();
}
