package pt.nos.sportingtv.topbar.search.interfaces;

import java.util.List;

import pt.nos.sportingtv.topbar.programmeInfo.details.BaseProgrammeInfoFragment;

/**
 * Interface for search fragments that receives the result data from server
 */
public interface OnSearchDataLoadListener {
    /**
     * Receives one fragment per result item for the search screen to show.
     */
    void onDataLoad(List<BaseProgrammeInfoFragment> list);
}
