/*
 * Shows a list of node items as a grid of posters and opens the matching screen when one is
 * tapped. One of the newInstance factories writes the arguments, and onCreate reads them back into
 * fields. onCreateView then waits for the container width, which is measured after layout the
 * first time, and initGrid uses that width and the column count to work out each poster's width
 * and heights. manageView picks the poster class from the item's type. onClick uses the same type
 * data to choose between a child list and the programme info screen, and first records the search
 * query when one was given.
 */
package pt.nos.sportingtv.topbar.programmeInfo.multicontent;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.Arrays;

import pt.nos.sportingtv.AppInstance;
import pt.nos.sportingtv.R;
import pt.nos.sportingtv.basicElements.NosGrid;
import pt.nos.sportingtv.basicElements.NosTextView;
import pt.nos.sportingtv.basicElements.interfaces.NodeItemTransformable;
import pt.nos.sportingtv.basicElements.posters.EpgAggregatorPoster;
import pt.nos.sportingtv.basicElements.posters.EpgPoster;
import pt.nos.sportingtv.basicElements.posters.PersonPoster;
import pt.nos.sportingtv.basicElements.posters.VodPoster;
import pt.nos.sportingtv.services.entities.NodeItem;
import pt.nos.sportingtv.services.entities.NodeItemType;
import pt.nos.sportingtv.services.entities.Type;
import pt.nos.sportingtv.topbar.programmeInfo.MainProgrammeInfo;
import pt.nos.sportingtv.topbar.programmeInfo.details.BaseProgrammeInfoFragment;
import pt.nos.sportingtv.topbar.search.ChildAggregatorFragment;
import pt.nos.sportingtv.topbar.search.elements.SearchWordsContainer;
import pt.nos.sportingtv.utils.Constants;
import pt.nos.sportingtv.utils.Miscellaneous;
import pt.nos.sportingtv.utils.ScreenRelativeMeasures;

public final class MultiContentFragment extends BaseProgrammeInfoFragment implements View.OnClickListener {


    private static String NODES_KEY = "NODES";
    private static String NODE_ITEM_KEY = "NODE_ITEM_ID";
    private static String COLOR_KEY = "COLOR_ID";
    private static String TOP_COUNTER_VISIBILITY_KEY = "TOP_COUNTER_VISIBILITY_ID";
    private static String SEARCK_QUERY_KEY = "SEARCK_QUERY_ID";
    private static String CUSTOM_ROWS_COUNT_KEY = "CUSTOM_ROWS_COUNT_ID";
    private static String SHARED_KEY = "LAST_SEARCH";


    private String title = "";

    private ArrayList<NodeItem> nodeItems;


    /**
     * Colour that is passed on to every screen opened from this grid.
     */
    private int referenceColor;
    /**
     * When true, a line above the grid shows how many items there are.
     */
    private boolean topCounterVisible;

    private LinearLayout baseContainer;
    private NosGrid grid;
    private NosTextView multicontentResultText;
    private LinearLayout multicontentResultTextContainer;

    /**
     * Width of the base container in pixels, or -1 until it has been measured. It is kept in a
     * field so that a view rebuilt for the same fragment instance reuses it without waiting for
     * layout again.
     */
    int containerWidth = -1;
    private ScreenRelativeMeasures relativeMeasures;
    private View view;
    SharedPreferences sPref;
    private SharedPreferences.Editor sPrefEdit;
    /**
     * The query that produced these results, or null when the fragment was not created for a
     * search.
     */
    private String searchQuery;
    /**
     * Column count that overrides the resource value; -1 means the R.integer.programm_info_columns
     * value is used.
     */
    private int customRowsCount = -1;
    private SearchWordsContainer searchWordsContainer;


    /**
     * Shorter form with no query and no counter line.
     */
    public static MultiContentFragment newInstance(ArrayList<NodeItem> nodeItems, int referenceColor) {
        return newInstance(nodeItems, referenceColor, null, false);
    }

    /**
     * Stores no node list under NODES_KEY, so nodeItems is null after onCreate for fragments made
     * this way. initGrid only adds posters for a non-null list, so the grid stays empty.
     */
    public static MultiContentFragment newInstance(String sportId, int sportColor) {
        MultiContentFragment fragment = new MultiContentFragment();

        Bundle args = new Bundle();
        args.putString(NODE_ITEM_KEY, sportId);
        args.putInt(COLOR_KEY, sportColor);

        args.putBoolean(TOP_COUNTER_VISIBILITY_KEY, false);

        fragment.setArguments(args);
        return fragment;
    }


    /**
     * The node list goes into the arguments as a Serializable, so it is restored with the
     * fragment. A non-null query makes isSearch return true.
     */
    public static MultiContentFragment newInstance(ArrayList<NodeItem> nodeItems, int referenceColor, String searchQuery, boolean topCounterVisible) {
        MultiContentFragment fragment = new MultiContentFragment();

        Bundle args = new Bundle();
        args.putSerializable(NODES_KEY, nodeItems);
        args.putInt(COLOR_KEY, referenceColor);

        args.putBoolean(TOP_COUNTER_VISIBILITY_KEY, topCounterVisible);
        args.putString(SEARCK_QUERY_KEY, searchQuery);

        fragment.setArguments(args);
        return fragment;
    }

    /**
     * The rows value stored here becomes the grid's column count in onCreateView.
     */
    public static MultiContentFragment newInstance(ArrayList<NodeItem> nodeItems, int referenceColor, int rows) {
        MultiContentFragment fragment = new MultiContentFragment();

        Bundle args = new Bundle();
        args.putSerializable(NODES_KEY, nodeItems);
        args.putInt(COLOR_KEY, referenceColor);

        args.putBoolean(TOP_COUNTER_VISIBILITY_KEY, false);
        args.putString(SEARCK_QUERY_KEY, null);
        args.putInt(CUSTOM_ROWS_COUNT_KEY, rows);

        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public String getTabTitle() {
        return tabTitle;
    }

    @Override
    public void setTabTitle(String tabTitle) {
        this.tabTitle = tabTitle;
    }

    public MultiContentFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        relativeMeasures = new ScreenRelativeMeasures(getContext());
        searchWordsContainer = new SearchWordsContainer(getActivity());
        // Without arguments the fields keep their defaults: nodeItems is null, the colour is 0 and
        // customRowsCount is -1.
        if (getArguments() != null) {
            nodeItems = (ArrayList<NodeItem>) getArguments().getSerializable(NODES_KEY);

            referenceColor = getArguments().getInt(COLOR_KEY);


            topCounterVisible = getArguments().getBoolean(TOP_COUNTER_VISIBILITY_KEY);
            searchQuery = getArguments().getString(SEARCK_QUERY_KEY, null);
            // A missing key gives -1, which onCreateView reads as "use the resource column count".
            customRowsCount = getArguments().getInt(CUSTOM_ROWS_COUNT_KEY, -1);
        }

        /* *** PICASSO DEBUGGER *** */
        if (Constants.PICASSO_DEBUG) {
            Picasso.with(getContext()).setLoggingEnabled(true);
            Picasso.with(getContext()).setIndicatorsEnabled(true);
        }
        /* *** END OF PICASSO DEBUGGER *** */
    }

    private boolean isTab() {
        return ((AppInstance) getActivity().getApplication()).isTab();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        view = inflater.inflate(R.layout.fragment_multicontent, container, false);
        baseContainer = (LinearLayout) view.findViewById(R.id.baseContainer);
        final int marginInPixels = (int) getResources().getDimension(R.dimen.programme_info_multiscontent_margin);

        final int columns;

        // For example, the factory called with rows 3 gives a three-column grid; the other
        // factories leave -1, so the resource integer decides.
        if (customRowsCount == -1) {
            columns = getContext().getResources().getInteger(R.integer.programm_info_columns);
        } else {
            columns = customRowsCount;
        }

        // The posted runnable runs only after the container has been laid out, so getWidth returns
        // its real size and not 0. The margin and column count are final so the runnable can
        // capture them.
        if (containerWidth == -1) {
            // The container width is only known after layout
            baseContainer.post(new Runnable() {
                @Override
                public void run() {
                    containerWidth = baseContainer.getWidth();
                    initGrid(containerWidth, marginInPixels, columns);
                }
            });
        } else {
            initGrid(containerWidth, marginInPixels, columns);

        }


        return view;
    }

    private void addToLastSearch(String search) {
        searchWordsContainer.addToLastSearch(search);
    }


    /**
     * Needs the inflated view, because it looks up the counter views in it and adds the grid to
     * baseContainer.
     */
    private void initGrid(final int containerWidth, final int marginInPixels, int columnsInt) {
        float pieceWidth = getPieceWidth(containerWidth, marginInPixels, columnsInt);
        // Ties the reference width 344 to the real piece width. The image height below is derived
        // from the reference value 510 through this relation.
        relativeMeasures.setRelationFactor(pieceWidth, 344.0f);
        final float newMeasureImage = relativeMeasures.getNewMeasure(510.0f);
        // EPG and aggregator posters get half of the image height minus one margin. For example,
        // an image height of 330 px and a margin of 20 px give (330 - 20) / 2 = 155 px.
        final float newMeasureEPG = (newMeasureImage - marginInPixels) / 2.0f;


        multicontentResultText = (NosTextView) view.findViewById(R.id.multicontentResultText);
        multicontentResultTextContainer = (LinearLayout) view.findViewById(R.id.multicontentResultTextContainer);

        if (topCounterVisible) {
            multicontentResultTextContainer.setVisibility(View.VISIBLE);

            int stringId;
            // Picks the singular or plural string and formats it with the count; for example, one
            // item uses multicontent_result_one with 1. A space is put in front of the text.
            if (nodeItems.size() == 1) {
                stringId = R.string.multicontent_result_one;
            } else {
                stringId = R.string.multicontent_result_more;
            }
            multicontentResultText.setText(" " + getString(stringId, nodeItems.size()));
        }

        // The piece width is truncated to int here, and the same happens for every poster.
        grid = new NosGrid(getContext(), columnsInt, marginInPixels, (int) pieceWidth);

        baseContainer.addView(grid);

        // A null or empty list leaves the grid empty.
        if (nodeItems != null && nodeItems.size() > 0) {
            for (NodeItem nodeItem : nodeItems
                    ) {
                View itemView = manageView((int) pieceWidth, (int) newMeasureImage, (int) newMeasureEPG, nodeItem);
                // manageView returns null for types it does not handle, so those items get no
                // poster and no click handling.
                if (itemView != null) {
                    itemView.setOnClickListener(this);
                    grid.addView(itemView);
                }
            }
        }
    }

    /**
     * There is one margin between each pair of columns plus one on each outer side, which makes
     * columns + 1 margins. For example, 1000 px wide, a 20 px margin and 4 columns give 5 margins
     * = 100 px, so each poster is (1000 - 100) / 4 = 225 px.
     */
    private float getPieceWidth(int containerWidth, int marginInPixels, int columnsInt) {
        final int columnsWithParentsMarginsCount = columnsInt - 1 + 2;
        final float totalMargin = marginInPixels * columnsWithParentsMarginsCount;
        final float pieceWidth = (containerWidth - totalMargin) / columnsInt;

        return pieceWidth;
    }

    /**
     * EPG content gets an EpgPoster and other content gets a VodPoster. Persons get a
     * PersonPoster, and series seasons get an EpgAggregatorPoster. EPG and aggregator posters use
     * the EPG height and the others use the image height. Any other type gives null.
     */
    private View manageView(int itemWidth, int newMeasureImage, int newMeasureEPG, NodeItem nodeItem) {
        View resultView = null;

        if (nodeItem.getType().equals(NodeItemType.CONTENT)) {
            if (nodeItem.getContent().getType().equals(Type.CONTENTEPG)) {
                resultView = new EpgPoster(getContext(), nodeItem, itemWidth, newMeasureEPG);
            } else {
                resultView = new VodPoster(getContext(), nodeItem, itemWidth, newMeasureImage);
            }
        } else if (nodeItem.getType().equals(NodeItemType.PERSON)) {
            resultView = new PersonPoster(getContext(), nodeItem, itemWidth, newMeasureImage);
        } else if (nodeItem.getType().equals(NodeItemType.SERIESSEASON)) {
            resultView = new EpgAggregatorPoster(getContext(), nodeItem, itemWidth, newMeasureEPG);
        }

        return resultView;
    }

    @Override
    public void onClick(View view) {
        // The click listener is set only on views built by manageView, and this cast expects each
        // of them to expose its NodeItem.
        NodeItemTransformable nodeItemTransformable = (NodeItemTransformable) view;
        NodeItem nodeItem = nodeItemTransformable.getNodeItem();

        // A non-empty query is saved to the recent searches before navigating. An empty or null
        // query is not saved.
        if (searchQuery != null && !searchQuery.equals("")) {
            addToLastSearch(searchQuery);
        }

        FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
        // Enter, exit, pop-enter and pop-exit animations, so going back fades the leaving screen out.
        transaction.setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out, android.R.anim.fade_in, android.R.anim.fade_out);

        Fragment destination;
        // The order of these tests matters. Series seasons, and items that Miscellaneous says have
        // child contents, open the child list even when they are persons or BVOD content.
        if (checkIfMustShowChildContents(nodeItem)) {
            destination = new ChildAggregatorFragment();
            Bundle args = new Bundle();
            args.putSerializable("nodeItem", nodeItem);
            args.putInt("referenceColor", referenceColor);
            destination.setArguments(args);
        } else if (nodeItem.getType().equals(NodeItemType.PERSON) || (nodeItem.getContent().getType().equals(pt.nos.sportingtv.services.entities.Type.CONTENTBVOD) &&
                !nodeItem.getContent().getPersonalSettings().isIsSubscribed())) {
            // Persons, and BVOD content the user is not subscribed to, open programme info with
            // the whole node item.
            destination = MainProgrammeInfo.newInstance(nodeItem, referenceColor);

        } else {
            // All other content opens programme info by content id and title only.
            destination = MainProgrammeInfo.newInstance(nodeItem.getContent().getContentId(), nodeItem.getTitle(), referenceColor);

        }

        // The new screen is added on top and this one is not replaced, so the grid is still there
        // when the user goes back.
        transaction.add(R.id.fragment_container, destination);
        // Only programme info entries get the named back stack entry; the child list entry has no
        // name.
        transaction.addToBackStack(destination instanceof MainProgrammeInfo ? Constants.FRAGMENT_MAIN_PROGRAMME_INFO : null);
        // commitAllowingStateLoss lets the transaction go ahead even after the activity has saved
        // its state. The cost is that the transaction is lost if the activity is later restored
        // from that state.
        transaction.commitAllowingStateLoss();
    }

    /**
     * Series seasons always count as having child contents; for other types Miscellaneous decides.
     */
    private boolean checkIfMustShowChildContents(NodeItem nodeItem) {
        boolean selected;
        if (nodeItem.getType().equals(NodeItemType.SERIESSEASON)) {
            selected = true;
        } else {
            selected = Miscellaneous.mustShowChildContents(nodeItem);
        }

        return selected;
    }

    public boolean isSearch() {
        // Any non-null query counts here, including an empty one, even though onClick does not
        // save an empty query.
        return searchQuery != null;
    }

    /**
     * Joins the words with "§" between them and none at the ends. For example, [a, b] gives "a§b",
     * and an empty list gives "".
     */
    private String convertToString(ArrayList<String> arrayList) {
        StringBuilder stringBuilder = new StringBuilder();
        String separator = "";
        for (String word : arrayList
                ) {
            stringBuilder.append(separator);
            separator = "§";
            stringBuilder.append(word);
        }

        return stringBuilder.toString();
    }

    /**
     * Does the reverse of convertToString by splitting on "§". A string without "§" gives a
     * one-element list.
     */
    private ArrayList<String> convertToArray(String oldWords) {
        return new ArrayList<String>(Arrays.asList(oldWords.split("§")));
    }


}
