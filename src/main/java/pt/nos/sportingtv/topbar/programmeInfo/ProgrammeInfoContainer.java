/*
 * Collects the pieces of a programme-info screen as separate loads finish, and hands them to a
 * listener once all of them are in. Callers supply the pieces through setDetail, addContentItems
 * and, when hasTabOfContents is set, setChildContents. Each of these marks its piece as notified,
 * even when its input is null or empty, and then calls checkAllDataLoaded. That method passes the
 * built tab fragments and the detail's sub-actions to onDataLoad. In DETAIL_SEPRATE mode the
 * detail fragment goes out alone through onDetailLoad and is left out of the tabs. The listener
 * must be set before the last piece arrives, because both callbacks use it directly.
 */
package pt.nos.sportingtv.topbar.programmeInfo;

import android.content.Context;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import pt.nos.sportingtv.R;
import pt.nos.sportingtv.services.entities.Action;
import pt.nos.sportingtv.services.entities.Content;
import pt.nos.sportingtv.services.entities.NodeItem;
import pt.nos.sportingtv.services.entities.NodeItemType;
import pt.nos.sportingtv.topbar.programmeInfo.details.BaseProgrammeInfoFragment;
import pt.nos.sportingtv.topbar.programmeInfo.details.EPGProgrammeInfoDetailFragment;
import pt.nos.sportingtv.topbar.programmeInfo.details.PersonProgrammeInfoDetailFragment;
import pt.nos.sportingtv.topbar.programmeInfo.interfaces.OnProgrammeInfoDataLoadListener;
import pt.nos.sportingtv.topbar.programmeInfo.multicontent.MultiContentFragment;
import pt.nos.sportingtv.utils.Constants;
import pt.nos.sportingtv.utils.Miscellaneous;

public final class ProgrammeInfoContainer {
    /**
     * Chooses where the detail fragment goes. DETAIL_SEPRATE sends it alone through onDetailLoad.
     * ALL_IN_TABS puts it in the tab list after the related and contents tabs.
     */
    public enum Mode {
        DETAIL_SEPRATE,
        ALL_IN_TABS
    }
    private final boolean hasTabOfContents;
    private final Mode mode;
    private ArrayList<Action> subActions;
    private BaseProgrammeInfoFragment relatedFragment, tabOfContentsFragment;
    private ArrayList<BaseProgrammeInfoFragment> aggregatorFragments = new ArrayList<>();
    private BaseProgrammeInfoFragment detailFragment;
    /**
     * One flag per expected piece. Once all required flags are true they stay true, so each later
     * call to a setter fires onDataLoad again with the current fragments.
     */
    private boolean isDetailNotified = false, isContentItemsNotified = false, isTabOfContentsNotified = false;
    private int maxMainActions;
    private List<Action> actions = null;
    private final int referenceColor;
    private OnProgrammeInfoDataLoadListener onProgrammeInfoDataLoadListener;
    private Content content;
    private final Context context;
    private String defaultRelatedtString;

    public ProgrammeInfoContainer(Context context, int referenceColor, Mode mode, int maxMainActions, boolean hasTabOfContents){
        this.mode = mode;
        this.referenceColor = referenceColor;
        this.maxMainActions = maxMainActions;
        this.hasTabOfContents = hasTabOfContents;
        this.context = context;
        defaultRelatedtString = this.context.getString(R.string.related);
    }

    private void checkAllDataLoaded() {
        // The contents flag is required only when hasTabOfContents is set. Otherwise the detail
        // and the content items alone complete the set.
        if(isDetailNotified && isContentItemsNotified && (hasTabOfContents ? isTabOfContentsNotified : true)){

            // Tab order is fixed: related, contents, detail (ALL_IN_TABS only), then one tab per
            // aggregator in arrival order.
            ArrayList<BaseProgrammeInfoFragment> fragments = new ArrayList<>();

            if(relatedFragment != null)
                fragments.add(relatedFragment);

            if(tabOfContentsFragment != null)
                fragments.add(tabOfContentsFragment);

            if(mode.equals(Mode.ALL_IN_TABS) && detailFragment != null)
                fragments.add(detailFragment);

            if(aggregatorFragments != null && aggregatorFragments.size() > 0){
                fragments.addAll(aggregatorFragments);
            }

            onProgrammeInfoDataLoadListener.onDataLoad(fragments, subActions);
        }
    }


    /**
     * Uses the subtitle unless it is null or empty. For example, subtitle "" and title
     * "Highlights" gives "Highlights".
     */
    private String getAggregatorTitle(NodeItem nodeItem){
        return nodeItem.getSubTitle() != null && !nodeItem.getSubTitle().isEmpty() ? nodeItem.getSubTitle() : nodeItem.getTitle();
    }

    /**
     * Examines only the first min(maxActions, size) actions and keeps those that
     * Miscellaneous.containsCaseInsensitive matches against the filter list. With maxActions 3 and
     * five actions, only indices 0 to 2 are checked. Returns null, not an empty list, for null or
     * empty input.
     */
    private ArrayList<Action> getMainActions(List<Action> actions, int maxActions, ArrayList<String> watch_action_to_filter) {
        ArrayList<Action> mainActions = null;

        if(actions != null && actions.size() > 0){

            mainActions = new ArrayList<>();

            for (int i = 0; i < Math.min(maxActions, actions.size()); i++) {
                if(Miscellaneous.containsCaseInsensitive(actions.get(i).getAction(), watch_action_to_filter))
                    mainActions.add(actions.get(i));
            }
        }
        return mainActions;
    }

    /**
     * Prefers a "watch" action over a "watch_trailer" one, whatever their order, and returns null
     * if neither is present. For [watch_trailer, watch] the result is watch. If a name occurs
     * twice, the later one wins.
     */
    private Action getMajorAction(ArrayList<Action> mainActions) {

        Action watchAction = null;
        Action trailerAction = null;

        for (int i = 0; i < mainActions.size(); i++) {
            if(mainActions.get(i).getAction().equalsIgnoreCase("watch")) {
                watchAction = mainActions.get(i);
            }else if(mainActions.get(i).getAction().equalsIgnoreCase("watch_trailer")){
                trailerAction = mainActions.get(i);
            }
        }

        return watchAction != null ? watchAction : trailerAction;
    }


    /**
     * Stores the actions so that setDetail can pass them to an EPG detail built later. If that
     * fragment already exists, they are forwarded now. Either call order therefore reaches the
     * fragment.
     */
    public void addActions(List<Action> actions){

        this.actions = actions;

        if(detailFragment != null && detailFragment instanceof EPGProgrammeInfoDetailFragment){
            ((EPGProgrammeInfoDetailFragment)detailFragment).addActions(this.actions);
        }
    }

    public void addContentItems(List<NodeItem> contentItems){
        addContentItems(contentItems, defaultRelatedtString);
    }

    /**
     * Sorts items by type into one related tab and one tab per aggregator item. It then marks
     * content items as notified, even for null or empty input.
     */
    public void addContentItems(List<NodeItem> contentItems, String tabOfContentsTitle) {

        if(contentItems != null && contentItems.size() > 0){

            ArrayList<NodeItem> multiContentNodeItems = new ArrayList<>();
            ArrayList<NodeItem> aggregatorNodeItems = new ArrayList<>();

            for (int i = 0; i < contentItems.size(); i++) {
                // The related set is checked first, so a type listed in both sets goes to related.
                // A type listed in neither set is dropped.
                if(Constants.PROGRAMME_INFO_NODEITEM_TYPES_TO_RELATED.contains(contentItems.get(i).getType())){
                    multiContentNodeItems.add(contentItems.get(i));
                } else if(Constants.PROGRAMME_INFO_NODEITEM_TO_TAB.contains(contentItems.get(i).getType())){
                    aggregatorNodeItems.add(contentItems.get(i));
                }
            }

            if(multiContentNodeItems.size() > 0){
                // Each call replaces relatedFragment, while aggregator tabs keep accumulating in
                // aggregatorFragments across calls.
                relatedFragment = MultiContentFragment.newInstance(multiContentNodeItems, referenceColor);
                relatedFragment.setTabTitle(tabOfContentsTitle);
            }

            if(aggregatorNodeItems.size() > 0){
                Iterator aggregatorIterator = aggregatorNodeItems.iterator();
                while(aggregatorIterator.hasNext()){
                    NodeItem nodeItem = (NodeItem) aggregatorIterator.next();
                    // The aggregator's tab lists its sub-items, not the aggregator item itself.
                    BaseProgrammeInfoFragment fragment = MultiContentFragment.newInstance((ArrayList<NodeItem>) nodeItem.getSubNodeItems(), referenceColor);
                    fragment.setTabTitle(getAggregatorTitle(nodeItem));
                    aggregatorFragments.add(fragment);
                }
            }
        }
        isContentItemsNotified = true;
        checkAllDataLoaded();
    }

    public void notifyDetail() {
        isDetailNotified = true;
        checkAllDataLoaded();
    }

    /**
     * Builds the contents tab with its column count from resources and the colour passed here
     * rather than the field. It then marks the contents piece as notified.
     */
    public void setChildContents(List<NodeItem> childs, int referenceColor) {

        if(childs != null && childs.size() > 0){
            int column = context.getResources().getInteger(R.integer.programm_info_vod_content_columns);

            tabOfContentsFragment = MultiContentFragment.newInstance((ArrayList<NodeItem>) childs, referenceColor, column);
            tabOfContentsFragment.setTabTitle(context.getString(R.string.contents));
        }

        isTabOfContentsNotified = true;
        checkAllDataLoaded();
    }

    /**
     * Builds the detail for a Content and records its actions, minus an optional "startover"
     * entry, as the sub-actions sent with onDataLoad.
     */
    public void setDetail(Content content, int referenceColor) {

        if(content != null){

            this.content = content;

            ArrayList<Action> mainActions = (ArrayList<Action>) content.getActions();

            // When the filter is on, only the first exact, case-sensitive "startover" is removed,
            // and the loop stops there.
            if(Constants.STARTOVER_FILTER){
                for (int i = 0; i < mainActions.size(); i++) {
                    if(mainActions.get(i).getAction().equals("startover")){
                        mainActions.remove(i);
                        break;
                    }
                }
            }

            Action majorAction = getMajorAction(mainActions);

            // VOD content builds no detail fragment here, so detailFragment keeps its earlier
            // value, which may be null.
            if(!Miscellaneous.isVOD(content.getType())){
                detailFragment = EPGProgrammeInfoDetailFragment.newInstance(content, referenceColor, majorAction);

                if(this.actions != null)
                    ((EPGProgrammeInfoDetailFragment)detailFragment).addActions(this.actions);
            }

            subActions = mainActions;
        }

        // notifyDetail runs before onDetailLoad. When the detail is the last piece, onDataLoad
        // therefore fires first.
        notifyDetail();

        if(mode.equals(Mode.DETAIL_SEPRATE))
            onProgrammeInfoDataLoadListener.onDetailLoad(detailFragment);
    }


    /**
     * Only a PERSON node builds a detail fragment and sets the sub-actions. Any other type still
     * marks the detail as notified and leaves both unchanged.
     */
    public void setDetail(NodeItem nodeItem, int referenceColor) {

        if(nodeItem != null){
            if(nodeItem.getType().equals(NodeItemType.PERSON)){
                detailFragment = PersonProgrammeInfoDetailFragment.newInstance(nodeItem, referenceColor, (ArrayList<Action>) nodeItem.getActions());
                subActions = (ArrayList<Action>) nodeItem.getActions();
            }

        }

        notifyDetail();

        if(mode.equals(Mode.DETAIL_SEPRATE))
            onProgrammeInfoDataLoadListener.onDetailLoad(detailFragment);

    }

    public void setOnProgrammeInfoDataLoadListener(OnProgrammeInfoDataLoadListener onProgrammeInfoDataLoadListener) {
        this.onProgrammeInfoDataLoadListener = onProgrammeInfoDataLoadListener;
    }
}
