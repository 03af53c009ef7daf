/*
 * Lays children out as a masonry grid: onMeasure and onLayout each walk the visible children in
 * order and drop each one into the column whose running height is lowest, so the two passes must
 * make the same choices. Measure adds margin plus child height per column and layout keeps each
 * column's bottom edge; those sums are equal, so the chosen columns agree.
 */
package pt.nos.sportingtv.basicElements;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

/**
 * Grid of equally wide columns. Each child goes into the column that is shortest at that moment,
 * so two half-height posters stack beside one full-height poster. Margins sit between the
 * columns, on both outer sides and between rows.
 */
public class NosGrid extends ViewGroup {

    private final int columns;
    private final int margin;
    private final int itemWidth;

    public NosGrid(Context context, int columns, int margin, int itemWidth) {
        super(context);
        // Clamping to one keeps the height arrays non-empty, so shortest() always has a column to
        // return.
        this.columns = Math.max(1, columns);
        this.margin = margin;
        this.itemWidth = itemWidth;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int childWidthSpec = MeasureSpec.makeMeasureSpec(itemWidth, MeasureSpec.EXACTLY);
        int[] heights = new int[columns];
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            // Every child gets exactly itemWidth and any height it asks for; the grid's own width
            // never shrinks an item.
            child.measure(childWidthSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            int column = shortest(heights);
            heights[column] += margin + child.getMeasuredHeight();
        }
        int tallest = 0;
        for (int height : heights) {
            tallest = Math.max(tallest, height);
        }
        // For example 2 columns of 100 with margin 10 give 2*100 + 3*10 = 230; the height spec is
        // ignored and the tallest column plus one bottom margin is used.
        int width = columns * itemWidth + (columns + 1) * margin;
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), tallest + margin);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int[] heights = new int[columns];
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            int column = shortest(heights);
            int left = margin + column * (itemWidth + margin);
            int top = heights[column] + margin;
            child.layout(left, top, left + child.getMeasuredWidth(), top + child.getMeasuredHeight());
            heights[column] = top + child.getMeasuredHeight();
        }
    }

    /**
     * Ties go to the lowest index, so equal columns fill from left to right.
     */
    private int shortest(int[] heights) {
        int best = 0;
        for (int i = 1; i < heights.length; i++) {
            if (heights[i] < heights[best]) {
                best = i;
            }
        }
        return best;
    }
}
