/*
 * Control callbacks for expanding, collapsing, hiding controls and moving left or right.
 */
package pt.nos.sportingtv.player.utils;

public interface WrapperControllerInterface {

    void expandClick();

    void unexpandClick();

    void controllHideCallback();

    void goLeft();

    void goRight();
}
