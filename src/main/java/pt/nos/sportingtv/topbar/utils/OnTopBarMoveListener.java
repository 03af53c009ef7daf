/*
 * Callbacks raised when child content is scrolled up or down.
 */
package pt.nos.sportingtv.topbar.utils;

public interface OnTopBarMoveListener {
    void  goUp();
    void goDown();
}
