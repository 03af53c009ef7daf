/*
 * Declares the callbacks that show or hide a now shortcut, enable or disable a calendar button,
 * update a title time and play a reference.
 */
package pt.nos.sportingtv.topbar.channels.interfaces;

import java.util.Date;

public interface ChannelsFragmentActivityInterfcae {
  public void showNowShortCut(boolean show);
  public void hideNowShortCut();
  public void enableCalendarBtn();
  public void disableCalendarBtn();
  public void updateTitleTime(Date date);
  public void playUrl(String ref);

}
