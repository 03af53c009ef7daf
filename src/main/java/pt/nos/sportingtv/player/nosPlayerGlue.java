package pt.nos.sportingtv.player;

/**
 * Lets a part of the player report a playback error back to the screen that shows it.
 */
public interface nosPlayerGlue {

    /**
     * The error arrives as text, not as the exception.
     */
    void nosPlayerError(String error);
}
