/*
 * A single callback that receives an integer position when it changes.
 */
package pt.nos.sportingtv.topbar.channels.interfaces;

public interface OnNowPositionListener {
    public void onPositionChanged(int position);
}
