/*
 * Builds a vertical staggered grid of cards from a list of node items and passes card presses on
 * to a catalog listener. The constructor stores the items, catalog type and listener, then creates
 * a RecyclerView whose column count depends on the catalog type and on whether the app runs on a
 * tablet. Card width is worked out from the catalog width and the spacing, and both go to a
 * CardItemAdapter along with this layout as the card holder. The adapter reports presses back
 * through cardPressed, which finds the item by position in the same list and sends it either to
 * program info or to subcategory navigation.
 */
package pt.nos.sportingtv.basicElements.cards;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.widget.RelativeLayout;

import java.util.List;

import pt.nos.sportingtv.AppInstance;
import pt.nos.sportingtv.R;
import pt.nos.sportingtv.StaticClass;
import pt.nos.sportingtv.basicElements.cards.interfaces.CardCatalogInterface;
import pt.nos.sportingtv.basicElements.cards.interfaces.CardHolderInterface;
import pt.nos.sportingtv.services.entities.NodeItem;
import pt.nos.sportingtv.services.entities.NodeItemType;
import pt.nos.sportingtv.services.entities.Type;

public class CardCatalogLayout extends RelativeLayout implements CardHolderInterface {
    private Context context;
    private RecyclerView catalogRecycleView;
    private CardItemAdapter catalogItemAdapter;
    /**
     * The same list is given to the adapter, so the positions that cardPressed receives index
     * straight into it.
     */
    private List<NodeItem> nodeItems;
    private StaggeredGridLayoutManager catalogLayoutManager;
    private CardCatalogType catalogType;
    private CardCatalogInterface cardCatalogInterface;

    /**
     * Each value sets both the column count and which card type the adapter is told to use.
     */
    public enum CardCatalogType {
        //NOTE: Add all layout item types
        CARD_CATALOG_MULTICONTENT,
        CARD_CATALOG_RECORDINGS,
        CARD_CATALOG_RECORDING_EPISODES
    }

    //NOTE: Remember to add case for each layout item type
    private int getNumberOfColumns() {
        int tmpNumberColumn = 0;
        // Casts the application context, so the app's Application class must be AppInstance.
        boolean isTab = ((AppInstance)getContext().getApplicationContext()).isTab();

        // Every enum value has a case, so the fallback of 0 is never returned for a non-null type;
        // a null type throws in the switch.
        switch (catalogType) {
            case CARD_CATALOG_MULTICONTENT:
                tmpNumberColumn = isTab? 4 : 2;
                break;

            case CARD_CATALOG_RECORDINGS:
                tmpNumberColumn = isTab? 2 : 1;
                break;

            case CARD_CATALOG_RECORDING_EPISODES:
                tmpNumberColumn = 1;
                break;
        }

        return  tmpNumberColumn;
    }

    // Checks every card: true only when all items are categories (or subscribed SVOD/BVOD content)
    private boolean itemsAllCategories() {
        boolean isAllCategories = true;

        for(NodeItem nodeItem: nodeItems){
            // Because && binds tighter than ||, a CONTENT item passes only when it is SVOD or BVOD
            // and subscribed; for example, unsubscribed SVOD content fails the check.
            if(!nodeItem.getType().equals(NodeItemType.RECORDINGCATEGORY) &&
                    !nodeItem.getType().equals(NodeItemType.RECORDINGSSERIESSEASON) &&
                    !nodeItem.getType().equals(NodeItemType.EPGCATEGORY) &&
                    !nodeItem.getType().equals(NodeItemType.VODCATEGORY) &&
                    !nodeItem.getType().equals(NodeItemType.SERIESSEASON) &&
                    !nodeItem.getType().equals(NodeItemType.CASTANDCREW) &&
                    !nodeItem.getType().equals(NodeItemType.TAGSGROUP) &&
                    !nodeItem.getType().equals(NodeItemType.BROWSECATEGORY) &&
                    (!nodeItem.getType().equals(NodeItemType.CONTENT)
                            || !nodeItem.getContent().getType().equals(Type.CONTENTSVOD)
                            && !nodeItem.getContent().getType().equals(Type.CONTENTBVOD)
                            || !nodeItem.getContent().getPersonalSettings().isIsSubscribed())) {
                isAllCategories = false;
                // Stops at the first item that fails; an empty list leaves the result true.
                break;
            }
        }

        return isAllCategories;
    }

    public CardCatalogLayout(Context context,
                             List<NodeItem> nodeItems,
                             CardCatalogType catalogType,
                             CardCatalogInterface cardCatalogInterface) {
        super(context);
        this.context = context;
        this.nodeItems = nodeItems;
        this.catalogType = catalogType;
        this.cardCatalogInterface = cardCatalogInterface;

        setupInterface();
    }

    public void setupInterface() {
        setupItemsInterface();
    }

    private void setupCategoriesInterface() {
    }

    private void setupItemsInterface() {
        int nCategoryColumns = getNumberOfColumns();
        int categorySpacer = getResources().getDimensionPixelSize(R.dimen.card_catalog_spacing);
        // The gaps sit between and outside the columns, so there are n + 1 of them; with width
        // 1000, spacer 20 and 4 columns: (1000 - 100) / 4 = 225, and integer division drops any
        // remainder.
        int cardWidth = (StaticClass.catalogWidth() - categorySpacer * (nCategoryColumns + 1)) / nCategoryColumns;

        catalogRecycleView = new RecyclerView(context);
        catalogRecycleView.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT));
        // The same spacer is used for the decoration and for the width above, so the cards and the
        // gaps add up to the catalog width.
        catalogRecycleView.addItemDecoration(new CardItemDecoration(categorySpacer, categorySpacer));
        catalogRecycleView.setHasFixedSize(true);
        catalogRecycleView.setOverScrollMode(OVER_SCROLL_NEVER);
        // With nested scrolling off, an enclosing scrolling parent does the scrolling instead of
        // the grid.
        catalogRecycleView.setNestedScrollingEnabled(false);

        addView(catalogRecycleView);

        catalogLayoutManager = new StaggeredGridLayoutManager(nCategoryColumns, StaggeredGridLayoutManager.VERTICAL);
        catalogRecycleView.setLayoutManager(catalogLayoutManager);

        // Where given, the view holder argument forces one card type on every item
        switch (catalogType) {
            case CARD_CATALOG_MULTICONTENT:
                catalogItemAdapter = new CardItemAdapter(context,
                        nodeItems,
                        cardWidth,
                        categorySpacer,
                        this);
                break;

            case CARD_CATALOG_RECORDINGS:
                catalogItemAdapter = new CardItemAdapter(context,
                        nodeItems,
                        CardItemAdapter.VIEW_HOLDER_RECORDING,
                        cardWidth,
                        categorySpacer,
                        this);
                break;

            case CARD_CATALOG_RECORDING_EPISODES:
                catalogItemAdapter = new CardItemAdapter(context,
                        nodeItems,
                        CardItemAdapter.VIEW_HOLDER_RECORDING_EPISODE,
                        cardWidth,
                        categorySpacer,
                        this);
                break;
        }

        // The adapter is null only if no case matched, and then the grid stays empty.
        if(catalogItemAdapter != null) {
            catalogRecycleView.setAdapter(catalogItemAdapter);
        }
    }

    private void addSubcategory(NodeItem nodeItem) {
        // If no listener was given, presses on category cards are dropped.
        if(cardCatalogInterface != null) {
            cardCatalogInterface.addSubcategory(nodeItem);
        }
    }

    private void showProgramInfo(NodeItem nodeItem) {
        if(cardCatalogInterface != null ) {
            cardCatalogInterface.showProgramInfo(nodeItem);
        }
    }

    @Override
    public void cardPressed(int cardPosition) {
        // Throws if the position is outside nodeItems, so the adapter's positions must stay in
        // step with this list.
        NodeItem nodeItem = nodeItems.get(cardPosition);

        // Content and person cards open program info; every other node type is treated as a
        // category and opens a subcategory.
        if(nodeItem.getType().equals(NodeItemType.CONTENT)) {
            showProgramInfo(nodeItem);
        } else if (nodeItem.getType().equals(NodeItemType.PERSON)) {
            showProgramInfo(nodeItem);
        } else {
            addSubcategory(nodeItem);
        }
    }
}
