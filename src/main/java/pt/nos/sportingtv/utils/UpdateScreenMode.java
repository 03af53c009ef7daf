/*
 * Three update modes for a screen: forced, normal, or none.
 */
package pt.nos.sportingtv.utils;

public enum UpdateScreenMode {

    FORCE_UPDATE,
    NORMAL_UPDATE,
    NONE
}
