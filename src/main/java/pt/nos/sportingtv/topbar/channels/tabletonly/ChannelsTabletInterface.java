/*
 * Callbacks for a host: the logo adapter calls channelClick on selection, and the programme
 * adapter calls epgClick with an is-now flag.
 */
package pt.nos.sportingtv.topbar.channels.tabletonly;

import pt.nos.sportingtv.services.channels.entities.Channel;
import pt.nos.sportingtv.services.entities.Content;

public interface ChannelsTabletInterface {
    public void channelClick(Channel chn);
    public void closeEpgInfo();
    public void epgInfoDetails(Content cnt);
    public void epgClick(Content cnt, boolean isNow);
}
