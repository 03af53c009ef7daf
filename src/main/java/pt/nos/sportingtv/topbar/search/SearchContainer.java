/*
 * Sorts search results into one list per criterion and wraps each list in a MultiContentFragment
 * titled with the criterion's text. load checks each result against every criterion in
 * criteriaList, so one item can end up in several lists, and then hands the finished fragments to
 * the registered listener. criteriaList holds only All, so each load produces one fragment with
 * every result. The other cases in isNodeItemValidToCriteria come into play only if more criteria
 * are added.
 */
package pt.nos.sportingtv.topbar.search;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import pt.nos.sportingtv.services.entities.NodeItem;
import pt.nos.sportingtv.services.entities.NodeItemType;
import pt.nos.sportingtv.services.entities.Type;
import pt.nos.sportingtv.services.search.entities.Search;
import pt.nos.sportingtv.topbar.programmeInfo.details.BaseProgrammeInfoFragment;
import pt.nos.sportingtv.topbar.programmeInfo.multicontent.MultiContentFragment;
import pt.nos.sportingtv.topbar.search.elements.SearchCriteria;
import pt.nos.sportingtv.topbar.search.interfaces.OnSearchDataLoadListener;

public final class SearchContainer {

    private final int referenceColor;
    private final String searchQuery;
    private OnSearchDataLoadListener onSearchDataLoadListener;

    /**
     * Criteria in tab order; index j here matches index j in searchResultNodeItems.
     */
    private List<SearchCriteria> criteriaList;

    private List<ArrayList<NodeItem>> searchResultNodeItems;
    /**
     * Fragments build up in this list, and the whole list is handed to the listener.
     */
    private List<BaseProgrammeInfoFragment> fragments;
    private List<NodeItem> relatedItems = new ArrayList<>();
    private Context context;

    public SearchContainer(int referenceColor, String searchQuery, Context context) {
        this.fragments = new ArrayList<>();
        this.referenceColor = referenceColor;
        this.searchQuery = searchQuery;
        this.context = context;
    }


    /**
     * Tells whether one item belongs under one criterion; any criterion without a case gives
     * false.
     */
    private boolean isNodeItemValidToCriteria(NodeItem nodeItem, SearchCriteria criteria) {
        boolean isValid = false;

        switch (criteria) {
            case All:
                isValid = true;
                break;

            // Accepts content items of VOD, SVOD, BVOD or pay-per-view type; the null check on the
            // content comes before its type is read.
            case Store:
                if (nodeItem.getType().equals(NodeItemType.CONTENT) &&
                        nodeItem.getContent() != null &&
                        (nodeItem.getContent().getType().equals(Type.CONTENTVOD) ||
                                nodeItem.getContent().getType().equals(Type.CONTENTSVOD) ||
                                nodeItem.getContent().getType().equals(Type.CONTENTBVOD) ||
                                nodeItem.getContent().getType().equals(Type.CONTENTPAYPERVIEW))) {

                    isValid = true;
                }
                break;

            case Web:
                if (nodeItem.getType().equals(NodeItemType.CONTENT) &&
                        nodeItem.getContent() != null &&
                        nodeItem.getContent().getType().equals(Type.CONTENTWEBVIDEO)) {

                    isValid = true;
                }
                break;

            // Persons match both CastCrew and Tags.
            case CastCrew:
                if (nodeItem.getType().equals(NodeItemType.CASTANDCREW) ||
                        nodeItem.getType().equals(NodeItemType.PERSON)) {
                    isValid = true;
                }
                break;

            case Recordings:
                // Accepts recording series seasons, or content items that hold a personal
                // recording.
                if (nodeItem.getType().equals(NodeItemType.RECORDINGSSERIESSEASON) ||
                        (nodeItem.getType().equals(NodeItemType.CONTENT) &&
                                nodeItem.getContent() != null &&
                                nodeItem.getContent().getType().equals(Type.CONTENTPERSONALRECORDING))) {
                    isValid = true;
                }
                break;

            case TV:
                // Accepts EPG content items, and also any series season whatever its content.
                if (nodeItem.getType().equals(NodeItemType.CONTENT) &&
                        nodeItem.getContent() != null &&
                        nodeItem.getContent().getType().equals(Type.CONTENTEPG) ||
                        nodeItem.getType().equals(NodeItemType.SERIESSEASON)) {
                    isValid = true;
                }
                break;

            case Tags:
                // Accepts TAG, PERSON and IMDBRATING nodes.
                if (nodeItem.getType().equals(NodeItemType.TAG) ||
                        nodeItem.getType().equals(NodeItemType.PERSON) ||
                        nodeItem.getType().equals(NodeItemType.IMDBRATING)) {
                    isValid = true;
                }
                break;

            default:
                break;
        }

        return isValid;
    }

    public void load(final Search search) {


        // For a null search nothing is built and the listener is not called.
        if (search != null) {


            criteriaList = new ArrayList<>();
            criteriaList.add(SearchCriteria.All);

            // Adds one empty list per criterion so that get(j) below always finds a list.
            searchResultNodeItems = new ArrayList<>(criteriaList.size());

            for (int j = 0; j < criteriaList.size(); j++) {
                searchResultNodeItems.add(new ArrayList<NodeItem>());
            }

            // Each result is checked against every criterion in order; with All alone, the results
            // keep their original order in a single list.
            for (NodeItem nodeItem : search.getResults()) {
                for (int j = 0; j < criteriaList.size(); j++) {
                    boolean isNodeItemValidToCriteria = isNodeItemValidToCriteria(nodeItem, criteriaList.get(j));

                    if (isNodeItemValidToCriteria) {
                        ArrayList<NodeItem> nodeItems = searchResultNodeItems.get(j);
                        nodeItems.add(nodeItem);
                    }
                }
            }

            for (int i = 0; i < searchResultNodeItems.size(); i++) {
                // Passing the query and turning the counter on makes each tab show its item count
                // and save the query when an item is tapped.
                MultiContentFragment multiContentFragment = MultiContentFragment.newInstance(searchResultNodeItems.get(i), referenceColor, searchQuery, true);
                multiContentFragment.setTabTitle(criteriaList.get(i).getText(context));
                fragments.add(multiContentFragment);
            }

            // setOnSearchDataLoadListener must have been called before load, because this call
            // uses the listener directly.
            onSearchDataLoadListener.onDataLoad(fragments);


        }

    }



    public void setOnSearchDataLoadListener(OnSearchDataLoadListener onSearchDataLoadListener) {
        this.onSearchDataLoadListener = onSearchDataLoadListener;
    }
}
