/*
 * Event carrying a list of channels. The field holds the list reference passed in, not a copy.
 */
package pt.nos.sportingtv.events;

import java.util.ArrayList;

import pt.nos.sportingtv.services.channels.entities.Channel;

public class RefreshChannels {

    public final ArrayList<Channel> channels;

    public RefreshChannels(ArrayList<Channel> channels) {
        this.channels = channels;
    }

}
