/*
 * Immutable event carrying the index of a channel to change to.
 */
package pt.nos.sportingtv.events;

public class ChangeChannel {

    public final int channelIdx;

    public ChangeChannel(int channelIdx) {
        this.channelIdx = channelIdx;
    }

}
