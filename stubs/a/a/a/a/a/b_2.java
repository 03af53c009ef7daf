// Stand-in for the header-decor library's StickyHeaderDecoration (obfuscated name): draws each section's header, the top one pinned and pushed up by the next.
package a.a.a.a.a;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import java.util.HashMap;
import java.util.Map;

public class b_2 extends RecyclerView.ItemDecoration {

    @SuppressWarnings("rawtypes")
    private final a_2 adapter;
    private final boolean renderInline;
    private final Map<Long, RecyclerView.ViewHolder> headerCache = new HashMap<>();

    /**
     * @param renderInline true draws a header over the top of its section's first item; false
     *                     reserves room for it above that item.
     */
    @SuppressWarnings("rawtypes")
    public b_2(a_2 adapter, boolean renderInline) {
        this.adapter = adapter;
        this.renderInline = renderInline;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        int top = 0;
        if (!renderInline && position != RecyclerView.NO_POSITION && startsSection(position)) {
            top = getHeader(parent, position).getHeight();
        }
        outRect.set(0, top, 0, 0);
    }

    @Override
    public void onDrawOver(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        int count = parent.getChildCount();
        for (int layoutPos = 0; layoutPos < count; layoutPos++) {
            View child = parent.getChildAt(layoutPos);
            int position = parent.getChildAdapterPosition(child);
            if (position == RecyclerView.NO_POSITION || (layoutPos != 0 && !startsSection(position))) {
                continue;
            }
            View header = getHeader(parent, position);
            int top = (int) child.getY() - heightForLayout(header);
            if (layoutPos == 0) {
                // The first visible section's header stays at the top until the next section's
                // header reaches it, and is then pushed up by it.
                top = Math.max(0, top);
                long headerId = adapter.getHeaderId(position);
                for (int next = 1; next < count; next++) {
                    View nextChild = parent.getChildAt(next);
                    int nextPos = parent.getChildAdapterPosition(nextChild);
                    if (nextPos != RecyclerView.NO_POSITION && adapter.getHeaderId(nextPos) != headerId) {
                        int nextTop = (int) nextChild.getY() - heightForLayout(getHeader(parent, nextPos));
                        top = Math.min(top, nextTop - header.getHeight());
                        break;
                    }
                }
            }
            canvas.save();
            canvas.translate(child.getLeft(), top);
            header.draw(canvas);
            canvas.restore();
        }
    }

    private boolean startsSection(int position) {
        // Every id here counts as a section, unlike the header-decor library's decoration, which
        // gives no header to items whose id is its NO_HEADER_ID value of -1.
        return position == 0 || adapter.getHeaderId(position) != adapter.getHeaderId(position - 1);
    }

    private int heightForLayout(View header) {
        return renderInline ? 0 : header.getHeight();
    }

    /** The header view of the section of the item at position, created, bound and laid out once. */
    @SuppressWarnings("unchecked")
    private View getHeader(RecyclerView parent, int position) {
        long key = adapter.getHeaderId(position);
        RecyclerView.ViewHolder holder = headerCache.get(key);
        if (holder == null) {
            holder = adapter.onCreateHeaderViewHolder(parent);
            adapter.onBindHeaderViewHolder(holder, position);
            View header = holder.itemView;
            ViewGroup.LayoutParams params = header.getLayoutParams();
            if (params == null) {
                params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
            }
            int widthSpec = ViewGroup.getChildMeasureSpec(
                    View.MeasureSpec.makeMeasureSpec(parent.getWidth(), View.MeasureSpec.EXACTLY),
                    parent.getPaddingLeft() + parent.getPaddingRight(), params.width);
            int heightSpec = ViewGroup.getChildMeasureSpec(
                    View.MeasureSpec.makeMeasureSpec(parent.getHeight(), View.MeasureSpec.UNSPECIFIED),
                    parent.getPaddingTop() + parent.getPaddingBottom(), params.height);
            header.measure(widthSpec, heightSpec);
            header.layout(0, 0, header.getMeasuredWidth(), header.getMeasuredHeight());
            headerCache.put(key, holder);
        }
        return holder.itemView;
    }
}
