/*
 * Lists set-top boxes found on the household network once the tab is first made visible. A visible
 * hint marks the fragment started and asks updateStbs to run a Retrofit discovery through
 * HouseholdWrapper, and onCreateView asks again in case the hint came first. The callback turns a
 * successful response into devices, and turns an error response or a failed call into an empty
 * list. showStbs then shows either the names or the error text, and dispose stops later refreshes.
 */
package pt.nos.sportingtv.settings.pages;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Switch;

import com.squareup.okhttp.ResponseBody;

import java.util.ArrayList;
import java.util.List;

import pt.nos.sportingtv.AppInstance;
import pt.nos.sportingtv.R;
import pt.nos.sportingtv.basicElements.NosTextView;
import pt.nos.sportingtv.services.household.HouseholdWrapper;
import pt.nos.sportingtv.services.household.entities.HouseholdDevice;
import pt.nos.sportingtv.topbar.programmeInfo.details.BaseProgrammeInfoFragment;

import retrofit.Callback;
import retrofit.Response;
import retrofit.Retrofit;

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
     * Starts true and is cleared only by dispose.
     */
    private boolean isVisible = true;

    //-----------------------------------------------------------------------------------------
    // Main methods
    //-----------------------------------------------------------------------------------------
    public static SettingsStbsPageFragment newInstance() { return new SettingsStbsPageFragment(); }

    /**
     * Once this is called, updateStbs stops sending requests, since nothing here sets isVisible
     * back to true.
     */
    public void dispose() { isVisible = false; }

    public String getTabTitle() {
        return tabTitle;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_settings_stbs, container, false);
        stbsListView = (ListView) view.findViewById(R.id.settings_stbs_listview);
        errorTextView = (NosTextView) view.findViewById(R.id.settings_stbs_error_textview);
        // A visible hint that came before the views lists the boxes now.
        updateStbs();
        return view;
    }

    public void setTabTitle(String title) {
        tabTitle = title;
    }

    /**
     * This hint can arrive before onCreateView, when the views are still null; onCreateView then
     * lists the boxes.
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
     * Needs both flags, started by a first visible hint and not yet disposed, and the views. Lists
     * the set-top boxes that discovery finds by their friendly names, or shows the error text when
     * it finds none.
     */
    public void updateStbs() {
        if(isSTARTED && isVisible && stbsListView != null) {
            AppInstance appInstance = (AppInstance) getActivity().getApplication();
            new HouseholdWrapper().irisDiscovery(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Response<ResponseBody> response, Retrofit retrofit) {
                    // A non-success HTTP status is treated like finding no devices, so it ends in
                    // the error text rather than the previous list.
                    showStbs(response.isSuccess() ? HouseholdWrapper.getIrisDevicesFromDiscovery(response) : new ArrayList<HouseholdDevice>());
                }
                @Override
                public void onFailure(Throwable t) {
                    // A failed call also ends in the empty list and the error text.
                    showStbs(new ArrayList<HouseholdDevice>());
                }
            });
        }
    }

    /**
     * Each call replaces the adapter with a new one built from the devices' friendly names, in the
     * order discovery returned them. The list and the error text are toggled in opposite ways, so
     * exactly one of them is visible.
     */
    private void showStbs(List<HouseholdDevice> stbs) {
        List<String> names = new ArrayList<>();
        for (HouseholdDevice stb : stbs)
            names.add(stb.getFriendlyName());
        stbsListView.setAdapter(new ArrayAdapter<>(stbsListView.getContext(), android.R.layout.simple_list_item_1, names));
        errorTextView.setVisibility(names.isEmpty() ? View.VISIBLE : View.GONE);
        stbsListView.setVisibility(names.isEmpty() ? View.GONE : View.VISIBLE);
    }
}
