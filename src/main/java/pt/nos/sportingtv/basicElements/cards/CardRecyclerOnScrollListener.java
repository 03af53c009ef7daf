package pt.nos.sportingtv.basicElements.cards;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;

/**
 * Load more items when scrolling down in a staggered grid.
 */
public abstract class CardRecyclerOnScrollListener extends RecyclerView.OnScrollListener {

    /**
     * The total item count, visible item, first visible item is counted while the RecyclerView is scrolling.
     */
    int totalItemCount, visibleItemCount, firstVisibleItem;

    /**
     * The minimum amount of items to have below your current scroll position before loading more.
     */
    public static final int VISIBLE_THRESHOLD = 5;

    /**
     * The total item count when last loaded. (Let you determined that you want to load now)
     */
    private int previousTotal = 0;

    /**
     * True if we are still waiting for the last set of data to load.
     */
    private boolean loading = true;

    /**
     * Current page: Default value is 1
     */
    private int currentPage = 1;

    private StaggeredGridLayoutManager mLayoutManager;

    /**
     * Pass this a staggered grid layout manager.
     */
    public CardRecyclerOnScrollListener(StaggeredGridLayoutManager layoutManager) {
        this.mLayoutManager = layoutManager;
    }

    /**
     * Trigger onLoadMore method for current page: currentPage + 1.
     *
     * @param currentPage the page to load
     */
    public abstract void onLoadMore(int currentPage);

    /**
     * Calls onLoadMore once per growth in item count; after a call, no further call happens until
     * the total exceeds the total seen before.
     */
    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);

        // the number of visible children
        visibleItemCount = recyclerView.getChildCount();

        // the number of children overall
        totalItemCount = mLayoutManager.getItemCount();

        // first visible item positions, one per span
        int[] firstVisibleItems = null;
        // The call returns one first-visible position per span; only the first span's position is
        // used.
        firstVisibleItems = mLayoutManager.findFirstVisibleItemPositions(firstVisibleItems);
        if (firstVisibleItems != null && firstVisibleItems.length > 0) {
            firstVisibleItem = firstVisibleItems[0];
        }

        if (loading) {
            // The first growth ends the initial loading state, so no page request fires until
            // items have arrived at least once.
            if (totalItemCount > previousTotal) {
                loading = false;
                previousTotal = totalItemCount;
            }
        }
        // Example: total 40, 12 visible, first visible 24 gives 28 <= 29, so the next page is
        // requested.
        if (!loading && totalItemCount - visibleItemCount <= (firstVisibleItem + VISIBLE_THRESHOLD)) {
            // End has been reached
            currentPage++;
            onLoadMore(currentPage);
            loading = true;
        }
    }

}
