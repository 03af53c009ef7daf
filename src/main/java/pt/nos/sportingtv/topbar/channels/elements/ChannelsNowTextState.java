/*
 * States for where the live programme lies relative to the visible list.
 */
package pt.nos.sportingtv.topbar.channels.elements;

public enum ChannelsNowTextState {
    BEFORE,
    AFTER,
    NOW
}
