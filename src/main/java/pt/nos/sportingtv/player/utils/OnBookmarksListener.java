/*
 * Callbacks for end of stream and pause, each tagged with an int source.
 */
package pt.nos.sportingtv.player.utils;

public interface OnBookmarksListener {

    void endOfStream(int source);

    void pause(int source);
}
