/*
 * Gives every card the same offsets: horizontalSpacing on the left and right, verticalSpacing on
 * the top and bottom, whatever its position.
 */
package pt.nos.sportingtv.basicElements.cards;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Define border spacing for items in adapter.
 */
public class CardItemDecoration extends RecyclerView.ItemDecoration {

    private int verticalSpacing;
    private int horizontalSpacing;

    public CardItemDecoration(int verticalSpacing, int horizontalSpacing) {
        this.verticalSpacing = verticalSpacing;
        this.horizontalSpacing = horizontalSpacing;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        // Replaces the offsets set by the super call. Neighbouring cards end up twice the spacing
        // apart: a horizontal value of 8 leaves 16 between columns.
        outRect.set(horizontalSpacing, verticalSpacing, horizontalSpacing, verticalSpacing);
    }
}
