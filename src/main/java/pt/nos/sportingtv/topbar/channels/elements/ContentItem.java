/*
 * Holds one programme entry for the channel list: its content, the index of its day header in the
 * header list that ChannelsRecyclerAdapter reads, and whether it opens that day. All fields are
 * final.
 */
package pt.nos.sportingtv.topbar.channels.elements;

import pt.nos.sportingtv.services.entities.Content;

public class ContentItem {
    private final Content content;
    private final int headerId;
    private final boolean isFirstContentOfDay;

    public ContentItem(Content content, int headerId, boolean isFirstContentOfDay) {
        this.content = content;
        this.headerId = headerId;
        this.isFirstContentOfDay = isFirstContentOfDay;
    }

    public Content getContent() {
        return content;
    }

    public int getHeaderId() {
        return headerId;
    }

    public boolean isFirstContentOfDay() {
        return isFirstContentOfDay;
    }

}
