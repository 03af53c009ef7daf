/*
 * Gson-mapped result of the device sync call. It reports whether the device is connected, what it
 * is watching, the start data, and the candidate node items. getWatchingNodeItem joins two of
 * those fields by picking the NodeItem that matches the NodeItemId inside Watching. It does not
 * use the separate WatchingNodeItemId field. The remaining members are plain accessors over the
 * Gson fields.
 */
package pt.nos.sportingtv.services.household.entities;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.Iterator;
import java.util.List;

import pt.nos.sportingtv.services.entities.NodeItem;

public class SyncResponse {

    /**
     * This field is a primitive, so a missing key leaves it false and the getter never returns
     * null. setIsConnected(null) throws NullPointerException on unboxing.
     */
    @SerializedName("IsConnected")
    @Expose
    private boolean IsConnected;
    @SerializedName("NodeItems")
    @Expose
    private List<NodeItem> NodeItems;
    @SerializedName("StartOffset")
    @Expose
    private Long StartOffset;
    @SerializedName("StartWatching")
    @Expose
    private String StartWatching;
    @SerializedName("Watching")
    @Expose
    private Watching Watching;
    @SerializedName("WatchingChannelId")
    @Expose
    private String WatchingChannelId;
    @SerializedName("WatchingContentType")
    @Expose
    private Long WatchingContentType;
    @SerializedName("WatchingNodeItemId")
    @Expose
    private String WatchingNodeItemId;

    /**
     * @return The IsConnected
     */
    public Boolean getIsConnected() {
        return IsConnected;
    }

    /**
     * @return The NodeItems
     */
    public List<NodeItem> getNodeItems() {
        return NodeItems;
    }

    /**
     * @return The StartOffset
     */
    public Long getStartOffset() {
        return StartOffset;
    }

    /**
     * @return The StartWatching
     */
    public String getStartWatching() {
        return StartWatching;
    }

    /**
     * @return The Watching
     */
    public Watching getWatching() {
        return Watching;
    }

    /**
     * @return The WatchingChannelId
     */
    public String getWatchingChannelId() {
        return WatchingChannelId;
    }

    /**
     * @return The WatchingContentType
     */
    public Long getWatchingContentType() {
        return WatchingContentType;
    }

    /**
     * Returns null when Watching, its node item id, or the item list is missing, or when the list
     * is empty.
     */
    public NodeItem getWatchingNodeItem() {

        NodeItem nodeItem = null;

        if (Watching == null || Watching.getNodeItemId() == null || NodeItems == null || NodeItems.size() == 0) {
            return null;
        }

        // With exactly one item, that item is returned without comparing ids, even if its id
        // differs from the watched id.
        if (NodeItems.size() == 1) {
            return NodeItems.get(0);
        }

        Iterator<NodeItem> iterator = NodeItems.iterator();
        while (iterator.hasNext()) {
            nodeItem = iterator.next();
            // This is a linear search on the watched id. For items [A, B], watching B gives B, and
            // watching C gives null. An item whose NodeItemId is null throws NullPointerException
            // here.
            if (nodeItem.getNodeItemId().equals(Watching.getNodeItemId())) {
                return nodeItem;
            }
        }

        return null;

    }

    /**
     * @return The WatchingNodeItemId
     */
    public String getWatchingNodeItemId() {
        return WatchingNodeItemId;
    }

    /**
     * @param IsConnected The IsConnected
     */
    public void setIsConnected(Boolean IsConnected) {
        this.IsConnected = IsConnected;
    }

    /**
     * @param NodeItems The NodeItems
     */
    public void setNodeItems(List<NodeItem> NodeItems) {
        this.NodeItems = NodeItems;
    }

    /**
     * @param StartOffset The StartOffset
     */
    public void setStartOffset(Long StartOffset) {
        this.StartOffset = StartOffset;
    }

    /**
     * @param StartWatching The StartWatching
     */
    public void setStartWatching(String StartWatching) {
        this.StartWatching = StartWatching;
    }

    /**
     * @param WatchingChannelId The WatchingChannelId
     */
    public void setWatchingChannelId(String WatchingChannelId) {
        this.WatchingChannelId = WatchingChannelId;
    }

    /**
     * @param WatchingContentType The WatchingContentType
     */
    public void setWatchingContentType(Long WatchingContentType) {
        this.WatchingContentType = WatchingContentType;
    }

    /**
     * @param WatchingNodeItemId The WatchingNodeItemId
     */
    public void setWatchingNodeItemId(String WatchingNodeItemId) {
        this.WatchingNodeItemId = WatchingNodeItemId;
    }
}
