/*
 * Declares callbacks to show a programme's info, update a now button to a given state and start a
 * stream.
 */
package pt.nos.sportingtv.topbar.channels.interfaces;

import pt.nos.sportingtv.services.entities.Content;
import pt.nos.sportingtv.topbar.channels.elements.ChannelsNowTextState;

public interface MainChannelsTopBarInterface {
    public void showProgrammeInfo(Content cnt);
    public void updateNowButton(ChannelsNowTextState state);
    public void startStream();

}
