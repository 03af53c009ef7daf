/*
 * Lets programme info pages expose a title for their tab.
 */
package pt.nos.sportingtv.topbar.programmeInfo;

public interface IProgrammeInfoFragment {
    String getTabTitle();

    void setTabTitle(String tabTitle);
}
