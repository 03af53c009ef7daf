// Stand-in for the header-decor library's StickyHeaderAdapter (obfuscated name).
package a.a.a.a.a;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

public interface a_2<T extends RecyclerView.ViewHolder> {

    /** The id of the section the item at position belongs to. */
    long getHeaderId(int position);

    T onCreateHeaderViewHolder(ViewGroup parent);

    /** Binds the header of the section of the item at adapter position. */
    void onBindHeaderViewHolder(T viewholder, int position);
}
