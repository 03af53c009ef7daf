/*
 * Lists channel logos in a ListView and lets the user narrow them to all, favourite or
 * playback-enabled channels through a filter panel. A filter choice flows through updateFilterList
 * (labels and the activity's default filter), then filterChannelsList (builds the list and caches
 * it with the selected id in the AppInstance application object), then
 * ChannelsActivity.updateTabs. The cached list and id let a rebuilt view restore the last filter
 * without filtering again. The hosting activity must be a ChannelsActivity and the application an
 * AppInstance, since both are cast without checks.
 */
package pt.nos.sportingtv.topbar.channels;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

import pt.nos.sportingtv.AppInstance;
import pt.nos.sportingtv.R;
import pt.nos.sportingtv.StaticClass;
import pt.nos.sportingtv.basicElements.NosTextView;
import pt.nos.sportingtv.services.channels.entities.Channel;
import pt.nos.sportingtv.services.entities.Profile;
import pt.nos.sportingtv.topbar.ChannelsActivity;
import pt.nos.sportingtv.topbar.channels.elements.ChannelsLogosAdapter;
import pt.nos.sportingtv.utils.Log;

public class ChannelsChannelsFragment extends Fragment implements View.OnClickListener {

    private static final String PREFERENCE_FILE_KEY = "pt.nos.ott.PREFERENCE_FILE_KEY";
    private static final String PREFERENCE_FILTER_NAME_DEFAULT_KEY = "NGUserFilterNameDefault";
    private static final String PREFERENCE_FILTER_ID_DEFAULT_KEY = "NGUserFilterIdDefault";
    private ImageButton closebtn = null;
    /**
     * Full channel list from AppInstance; stays null until onCreateView takes its first branch.
     */
    private List<Channel> chnLst = null;
    /**
     * Current filtered channels; also stored in AppInstance so a rebuilt view can reuse them.
     */
    private List<Channel> filteredChannlesList = null;
    private ListView line = null;

    private ImageButton filter_btn;
    private ImageButton filter_close;

    private LinearLayout filter_tab;
    private NosTextView filter_title;
    private NosTextView filter_all;
    private NosTextView filter_fav;
    private NosTextView filter_online;
    private Profile profile;

    private int ENTRIES_PER_LINE = 3;

    /**
     * Builds a fresh list for the given filter id, keeping the order of chnLst, then records the
     * id and list in AppInstance and replaces the ListView adapter. An id matching no case leaves
     * the previous filtered list in place. chnLst must be non-null.
     */
    private void filterChannelsList(int id) {

        switch (id) {
            case R.id.filter_all:
                filteredChannlesList = new ArrayList<>(chnLst);
                ((AppInstance) (getActivity().getApplication())).setCurrentFilterSelected(R.id.filter_all);
                break;
            case R.id.filter_fav:
                filteredChannlesList = new ArrayList<>();
                for (Channel ch : chnLst) {
                    // Channels with no personal settings count as neither favourite nor playable,
                    // so they appear only under the all filter.
                    if (ch.getPersonalSettings() != null && ch.getPersonalSettings().isIsFavourite()) {
                        filteredChannlesList.add(ch);
                    }
                }
                ((AppInstance) (getActivity().getApplication())).setCurrentFilterSelected(R.id.filter_fav);
                break;
            case R.id.filter_online:
                filteredChannlesList = new ArrayList<>();
                for (Channel ch : chnLst) {
                    if (ch.getPersonalSettings() != null && ch.getPersonalSettings().isIsPlaybackEnabled()) {
                        filteredChannlesList.add(ch);
                    }
                }
                ((AppInstance) (getActivity().getApplication())).setCurrentFilterSelected(R.id.filter_online);
                break;
        }

        ((AppInstance) (getActivity().getApplication())).setCurrentFilteredChannelList(filteredChannlesList);
        ChannelsLogosAdapter channelsAdapter = new ChannelsLogosAdapter(filteredChannlesList, getContext(), (ChannelsActivity) getActivity());
        line.setAdapter(channelsAdapter);
    }

    /**
     * Order matters: labels and the activity's default filter are set first, then the list is
     * rebuilt, the activity's tabs get the new list, and the panel is closed by firing the close
     * button's listener.
     */
    private void filterClick(int id) {
        updateFilterList(id);
        filterChannelsList(id);
        ((ChannelsActivity) getActivity()).updateTabs(filteredChannlesList);
        filter_close.performClick();
    }

    /**
     * Marks the chosen filter in one colour and the other two in another, sets the panel title,
     * and stores the title string id and filter id as the activity's defaults so a new fragment
     * opens with the same filter. An unknown id changes nothing.
     */
    private void updateFilterList(int id) {
        switch (id) {
            case R.id.filter_all:
                filter_all.setTextColor(Color.parseColor("#4b69ee"));
                filter_online.setTextColor(Color.parseColor("#ebebe8"));
                filter_fav.setTextColor(Color.parseColor("#ebebe8"));
                filter_title.setText(R.string.channel_filter_title_all);
                ((ChannelsActivity) getActivity()).setDefaultFilterName(R.string.channel_filter_title_all);
                ((ChannelsActivity) getActivity()).setDefaultFilterId(R.id.filter_all);
                break;
            case R.id.filter_fav:
                filter_fav.setTextColor(Color.parseColor("#4b69ee"));
                filter_online.setTextColor(Color.parseColor("#ebebe8"));
                filter_all.setTextColor(Color.parseColor("#ebebe8"));
                filter_title.setText(R.string.channel_filter_title_favorites);
                ((ChannelsActivity) getActivity()).setDefaultFilterName(R.string.channel_filter_title_favorites);
                ((ChannelsActivity) getActivity()).setDefaultFilterId(R.id.filter_fav);
                break;
            case R.id.filter_online:
                filter_online.setTextColor(Color.parseColor("#4b69ee"));
                filter_all.setTextColor(Color.parseColor("#ebebe8"));
                filter_fav.setTextColor(Color.parseColor("#ebebe8"));
                filter_title.setText(R.string.channel_filter_title_online);
                ((ChannelsActivity) getActivity()).setDefaultFilterName(R.string.channel_filter_title_online);
                ((ChannelsActivity) getActivity()).setDefaultFilterId(R.id.filter_online);
                break;
        }
    }

    @Override
    public void onClick(View view) {
        // Only the close button is wired to this listener, so the action passed on is "close".
        String action = view.getTag().toString();
        ((ChannelsActivity) getActivity()).returnFromChannels(action);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.channels_channels_fragment, container, false);

        this.profile = StaticClass.getProfile();

        filter_all = (NosTextView) view.findViewById(R.id.filter_all);
        filter_all.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                filterClick(R.id.filter_all);
            }
        });
        filter_online = (NosTextView) view.findViewById(R.id.filter_online);
        filter_online.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                filterClick(R.id.filter_online);
            }
        });
        filter_fav = (NosTextView) view.findViewById(R.id.filter_fav);
        // The favourites option is hidden when the profile lists no favourite channels; the
        // profile from StaticClass must be non-null here.
        if (profile.getFavouriteChannels() == null || profile.getFavouriteChannels().size() == 0) {
            filter_fav.setVisibility(View.GONE);
        }
        filter_fav.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                filterClick(R.id.filter_fav);
            }
        });
        filter_tab = (LinearLayout) view.findViewById(R.id.filter_tab);

        filter_close = (ImageButton) view.findViewById(R.id.close_filter);
        filter_close.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // Hides the panel; filterClick triggers this through performClick after each
                // choice.
                filter_tab.setVisibility(View.GONE);
            }
        });

        filter_btn = (ImageButton) view.findViewById(R.id.filter_btn);
        filter_btn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Log.d("SHOW FILTER TAB");
                filter_tab.setVisibility(View.VISIBLE);
                // bringToFront moves the panel to the top of its parent's drawing order so it is
                // drawn above its siblings.
                filter_tab.bringToFront();
            }
        });

        closebtn = (ImageButton) view.findViewById(R.id.close_btn);
        closebtn.setTag("close");
        closebtn.setOnClickListener(this);

        line = (ListView) view.findViewById(R.id.mlist);


        filter_title = (NosTextView) view.findViewById(R.id.filter_title);
        // The title starts from the activity's default name and is set again by updateFilterList
        // below.
        filter_title.setText(((ChannelsActivity) getActivity()).getDefaultFilterName());

        // A fresh fragment has chnLst null, so it loads the full list and applies the activity's
        // default filter; only an instance whose view is rebuilt while AppInstance still holds a
        // filtered list takes the second branch, reusing that list and its selected filter id
        // without filtering again.
        if (chnLst == null || ((AppInstance) (getActivity().getApplication())).getCurrentFilteredChannelList() == null) {
            chnLst = ((AppInstance) (getActivity().getApplication())).getChannelList();
            updateFilterList(((ChannelsActivity) getActivity()).getDefaultFilterId());
            filterChannelsList(((ChannelsActivity) getActivity()).getDefaultFilterId());
        } else {
            filteredChannlesList = new ArrayList<>();
            // The cached list from AppInstance replaces the empty list created on the line above.
            filteredChannlesList = ((AppInstance) (getActivity().getApplication())).getCurrentFilteredChannelList();
            updateFilterList(((AppInstance) (getActivity().getApplication())).getCurrentFilterSelected());
            ChannelsLogosAdapter channelsAdapter = new ChannelsLogosAdapter(filteredChannlesList, getContext(), (ChannelsActivity) getActivity());
            line.setAdapter(channelsAdapter);
        }

        return view;
    }
}
