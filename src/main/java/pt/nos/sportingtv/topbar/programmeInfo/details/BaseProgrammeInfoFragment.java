/*
 * Abstract support Fragment base for programme info tabs, holding the tab title field.
 */
package pt.nos.sportingtv.topbar.programmeInfo.details;

import android.support.v4.app.Fragment;

import pt.nos.sportingtv.topbar.programmeInfo.IProgrammeInfoFragment;

public abstract class BaseProgrammeInfoFragment extends Fragment implements IProgrammeInfoFragment {

    protected String tabTitle;

}
