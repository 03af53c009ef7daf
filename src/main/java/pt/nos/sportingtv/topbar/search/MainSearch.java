/*
 * Hosts the results of a search. The results, colour and query arrive as newInstance arguments.
 * onCreateView passes them to a SearchContainer, which builds the result fragments and calls
 * onDataLoad, and onDataLoad puts the first of those fragments on screen.
 */
package pt.nos.sportingtv.topbar.search;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

import pt.nos.sportingtv.R;
import pt.nos.sportingtv.services.search.entities.Search;
import pt.nos.sportingtv.topbar.control.PagerSlidingTabStrip;
import pt.nos.sportingtv.topbar.programmeInfo.ProgrammeInfoFragmentPagerAdapter;
import pt.nos.sportingtv.topbar.programmeInfo.details.BaseProgrammeInfoFragment;
import pt.nos.sportingtv.topbar.search.interfaces.OnSearchDataLoadListener;

public class MainSearch extends Fragment implements OnSearchDataLoadListener {


    private static final String SEARCH_KEY = "SEARCH";
    private static final String COLOR_KEY = "COLOR";
    private static final String SEARCH_QUERY = "SEARCH_QUERY";

    private int referenceColor;
    private String searchQuery;
    /**
     * Read from the arguments. When it is null, SearchContainer.load does nothing and no result
     * fragment is added.
     */
    private Search searchResults;

    private ProgrammeInfoFragmentPagerAdapter pageAdapter;
    private PagerSlidingTabStrip tabsStrip;
    private SearchContainer searchContainer;
    private View view;

    public MainSearch() {
        // Required empty public constructor
    }

    public static MainSearch newInstance(Search searchResulst, int referenceColor, String searchQuery) {
        MainSearch fragment = new MainSearch();
        Bundle args = new Bundle();
        args.putSerializable(SEARCH_KEY, searchResulst);
        args.putInt(COLOR_KEY, referenceColor);
        args.putString(SEARCH_QUERY, searchQuery);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            searchResults = (Search) getArguments().getSerializable(SEARCH_KEY);
            searchQuery = getArguments().getString(SEARCH_QUERY);
        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {


        view = inflater.inflate(R.layout.fragment_main_search, container, false);


        // The colour is read here rather than in onCreate; this line assumes the arguments are
        // present.
        referenceColor = getArguments().getInt(COLOR_KEY);

        searchContainer = new SearchContainer(referenceColor, searchQuery, getContext());
        // The listener must be set before load, because load calls it directly and would fail if
        // it were null.
        searchContainer.setOnSearchDataLoadListener(this);


        pageAdapter = new ProgrammeInfoFragmentPagerAdapter(getChildFragmentManager());

        // load runs during onCreateView, so onDataLoad runs before the view is returned.
        searchContainer.load(searchResults);
        return view;
    }


    @Override
    public void onDataLoad(final List<BaseProgrammeInfoFragment> fragmentList) {
        // SearchContainer builds one fragment per criterion and uses only All, so the list holds a
        // single fragment containing every result.
        Fragment f = fragmentList.get(0);
        // Adds the fragment with the fragment manager this fragment belongs to, not with its child
        // manager.
        getFragmentManager().beginTransaction().add(R.id.searchContainer,f).commit();
    }


}
