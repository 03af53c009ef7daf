/*
 * Binds a flat list of programme items to a RecyclerView. Each item points by its header id into a
 * list of day headers, which the header binding methods resolve. The adapter tracks nowIndex, the
 * position of the live item. It moves that index forward when a bind near it, or a call to
 * getNowEventPosition, finds a later live item, and it tells the OnNowPositionListener of each
 * move. Items at nowIndex and its two neighbours are bound with NOW, BEFORE or AFTER; all others
 * get NONE.
 */
package pt.nos.sportingtv.topbar.channels.elements;

import a.a.a.a.a.a_2;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.text.ParseException;
import java.util.ArrayList;

import pt.nos.sportingtv.R;
import pt.nos.sportingtv.topbar.channels.elements.viewHolder.ContentHeaderViewHolder;
import pt.nos.sportingtv.topbar.channels.elements.viewHolder.ContentItemViewHolder;
import pt.nos.sportingtv.topbar.channels.elements.viewHolder.ContentTime;
import pt.nos.sportingtv.topbar.channels.interfaces.MainChannelsTopBarInterface;
import pt.nos.sportingtv.topbar.channels.interfaces.OnNowPositionListener;
import pt.nos.sportingtv.utils.Miscellaneous;

/**
 * A list item adapter that shows a header for each section of items.
 */
public class ChannelsRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements a_2<ContentHeaderViewHolder> {
    private final LayoutInflater mInflater;
    private ArrayList<ContentHeader> contentHeaders;
    private ArrayList<ContentItem> contentItems;
    private final int width;
    private final int height;
    private int nowIndex;
    private final float ratio;
    private final Context context;
    private final MainChannelsTopBarInterface mainChannelsTopBarInterface;
    private final OnNowPositionListener onNowPositionListener;

    public ChannelsRecyclerAdapter(Context context, int width, ArrayList<ContentHeader> contentHeaders, ArrayList<ContentItem> contentItems, int nowIndex, MainChannelsTopBarInterface mainChannelsTopBarInterface, OnNowPositionListener onNowPositionListener) {
        this.mInflater = LayoutInflater.from(context);
        this.contentHeaders = contentHeaders;
        this.contentItems = contentItems;
        this.width = width;
        this.ratio = 1.5106384f;
        // Item height follows a fixed width-to-height ratio: width 302 gives round(302 /
        // 1.5106384) = 200.
        this.height = Math.round(width / ratio);
        this.nowIndex = nowIndex;
        this.context = context;
        this.mainChannelsTopBarInterface = mainChannelsTopBarInterface;
        this.onNowPositionListener = onNowPositionListener;
    }

    /**
     * With nowIndex 0 the before index is -1, which no position matches, so no item is tagged
     * BEFORE.
     */
    private ContentTime getContentTime(int position) {
        ContentTime contentTime = ContentTime.NONE;
        if (position == getBeforeIndex()) {
            contentTime = ContentTime.BEFORE;
        } else if (position == nowIndex) {
            contentTime = ContentTime.NOW;
        } else if (position == getAfterIndex()) {
            contentTime = ContentTime.AFTER;
        }

        return contentTime;
    }

    /**
     * Scans forward only, from the current nowIndex to the first item that
     * Miscellaneous.isLiveEvent accepts, so the index never moves back. If no later item is live,
     * or parsing throws, the index stays put. The listener hears only real changes.
     */
    private void refreshNowIndex() {
        try {
            for (int i = nowIndex; i < contentItems.size(); i++) {
                if (Miscellaneous.isLiveEvent(contentItems.get(i).getContent())) {
                    if (i != nowIndex) {
                        nowIndex = i;
                        onNowPositionListener.onPositionChanged(nowIndex);
                    }

                    break;
                }
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

    public int getAfterIndex() {
        return nowIndex + 1;
    }

    public int getBeforeIndex() {
        return nowIndex - 1;
    }

    @Override
    public long getHeaderId(int position) {
        // The returned id doubles as the index into contentHeaders used when the header is bound.
        return contentItems.get(position).getHeaderId();
    }

    @Override
    public int getItemCount() {
        return contentItems.size();
    }

    /**
     * Refreshes first, so callers get the latest live position rather than the one passed to the
     * constructor.
     */
    public int getNowEventPosition() {
        refreshNowIndex();
        return nowIndex;
    }

    @Override
    public void onBindHeaderViewHolder(ContentHeaderViewHolder contentHeaderViewHolder, int position) {
        contentHeaderViewHolder.bind(contentHeaders.get(contentItems.get(position).getHeaderId()));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder contentItemViewHolder, int position) {

        // Only binds within one position of nowIndex trigger the scan, which keeps it off most
        // binds. The time tag is then computed from the refreshed index.
        if (position >= getBeforeIndex() && position <= getAfterIndex()) {
            refreshNowIndex();
        }

        ((ContentItemViewHolder) contentItemViewHolder).bind(contentItems.get(position), getContentTime(position));
    }

    @Override
    public ContentHeaderViewHolder onCreateHeaderViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.channels_day_item, parent, false);
        return new ContentHeaderViewHolder(view);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType is ignored: every item uses the same layout and the size computed in the
        // constructor.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.channels_simple_entry, parent, false);
        return new ContentItemViewHolder(context, view, width, height, mainChannelsTopBarInterface);
    }

}
