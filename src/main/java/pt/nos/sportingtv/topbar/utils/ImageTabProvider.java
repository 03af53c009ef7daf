/*
 * Gives the image URL for the tab at a position.
 */
package pt.nos.sportingtv.topbar.utils;

public interface ImageTabProvider {
    String getImageUrl(int pos);
}
