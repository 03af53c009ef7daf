package pt.nos.sportingtv.topbar.programmeInfo.interfaces;

import java.util.List;

import pt.nos.sportingtv.services.entities.Action;
import pt.nos.sportingtv.topbar.programmeInfo.details.BaseProgrammeInfoFragment;

/**
 * Callback pair for programme info loading: one call hands over the tab fragments with their
 * actions, the other a single detail tab.
 */
public interface OnProgrammeInfoDataLoadListener {


    /**
     * Called when the initial data load is finished.
     */
    void onDataLoad(final List<BaseProgrammeInfoFragment> fragmentList, final List<Action> actions);

    /**
     * Called when the detail data load is finished.
     */
    void onDetailLoad(BaseProgrammeInfoFragment tabFragment);
}
