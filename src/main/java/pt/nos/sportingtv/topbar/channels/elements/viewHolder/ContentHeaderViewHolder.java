/*
 * Shows a day header row in the channel listing: bind writes the header's top string and its
 * context-formatted date string, both upper-cased, into two text views that ButterKnife fills in
 * the constructor.
 */
package pt.nos.sportingtv.topbar.channels.elements.viewHolder;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import pt.nos.sportingtv.R;
import pt.nos.sportingtv.basicElements.NosTextView;
import pt.nos.sportingtv.topbar.channels.elements.ContentHeader;

public class ContentHeaderViewHolder extends RecyclerView.ViewHolder {
    @BindView(R.id.time_name)
    NosTextView timeName;
    @BindView(R.id.time_date)
    NosTextView timeDate;
    private final Context context;

    public ContentHeaderViewHolder(View itemView) {
        super(itemView);

        // The context is kept because getDateString needs one on every bind.
        context = itemView.getContext();

        ButterKnife.bind(this, itemView);
    }

    public void bind(ContentHeader item) {
        timeName.setText(item.getTopString().toUpperCase());
        timeDate.setText(item.getDateString(context).toUpperCase());
    }
}
