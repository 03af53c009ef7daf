package pt.nos.sportingtv.settings.pages;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.Switch;

import pt.nos.sportingtv.AppInstance;
import pt.nos.sportingtv.R;
import pt.nos.sportingtv.basicElements.NosTextView;
import pt.nos.sportingtv.topbar.programmeInfo.details.BaseProgrammeInfoFragment;

/**
 * Settings tab for set-top boxes; the list is only shown once the tab has become visible at least
 * once.
 */
public class SettingsStbsPageFragment extends BaseProgrammeInfoFragment {
    //-----------------------------------------------------------------------------------------
    // Views
    //-----------------------------------------------------------------------------------------
    private ListView stbsListView;
    private NosTextView errorTextView;
    private Switch notificationsSwitch;

    //-----------------------------------------------------------------------------------------
    // Variables
    //-----------------------------------------------------------------------------------------
    private boolean isSTARTED = false;
    /**
     * Cleared by dispose so later visibility changes no longer touch the views.
     */
    private boolean isVisible = true;

    //-----------------------------------------------------------------------------------------
    // Main methods
    //-----------------------------------------------------------------------------------------
    public static SettingsStbsPageFragment newInstance() { return new SettingsStbsPageFragment(); }

    public void dispose() { isVisible = false; }

    public String getTabTitle() {
        return tabTitle;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_settings_stbs, container, false);
        stbsListView = (ListView) view.findViewById(R.id.settings_stbs_listview);
        errorTextView = (NosTextView) view.findViewById(R.id.settings_stbs_error_textview);
        return view;
    }

    public void setTabTitle(String title) {
        tabTitle = title;
    }

    /**
     * This hint can arrive before onCreateView, when the views are still null.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        if(isVisibleToUser) {
            if(!isSTARTED) {
                isSTARTED = true;
            }
            updateStbs();
        }
        super.setUserVisibleHint(isVisibleToUser);
    }

    /**
     * Needs both flags: started by a first visible hint and not yet disposed.
     */
    public void updateStbs() {
        if(isSTARTED && isVisible) {
            AppInstance appInstance = (AppInstance) getActivity().getApplication();
            errorTextView.setVisibility(View.GONE);
            stbsListView.setVisibility(View.VISIBLE);
        }
    }
}
