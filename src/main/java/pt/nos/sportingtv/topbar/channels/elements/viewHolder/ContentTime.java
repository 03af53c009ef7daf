/*
 * Position of a listing against current airing; NONE shows no label.
 */
package pt.nos.sportingtv.topbar.channels.elements.viewHolder;

public enum ContentTime {
    NONE, BEFORE, NOW, AFTER
}
