/*
 * Filters a channel list down to those whose personal settings enable playback, keeping their
 * order in a new list.
 */
package pt.nos.sportingtv.utils;

import java.util.ArrayList;
import java.util.List;

import pt.nos.sportingtv.services.channels.entities.Channel;

public class ChannelsHelper
{
    public static ArrayList<Channel> getPlayableChannels(List<Channel> channels)
    {
        ArrayList<Channel> playableChannels = new ArrayList<>();

        for (Channel channel : channels)
        {
            // A channel with null personal settings throws NullPointerException.
            if (channel.getPersonalSettings().isIsPlaybackEnabled())
            {
                playableChannels.add(channel);
            }
        }

        return playableChannels;
    }
}
