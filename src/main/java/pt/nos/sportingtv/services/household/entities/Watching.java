package pt.nos.sportingtv.services.household.entities;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson model of the current playback reported by sync. Its NodeItemId links it to
 * SyncResponse.NodeItems.
 */
public class Watching {

    @SerializedName("AssetId")
    @Expose
    private String AssetId;
    @SerializedName("ContentId")
    @Expose
    private String ContentId;
    /**
     * ContentType and IsWatchingPreview are primitives, so missing keys read as 0 and false.
     */
    @SerializedName("ContentType")
    @Expose
    private long ContentType;
    @SerializedName("IsWatchingPreview")
    @Expose
    private boolean IsWatchingPreview;
    @SerializedName("NodeItemId")
    @Expose
    private String NodeItemId;
    /**
     * OfferingId is left untyped as Object, so its JSON shape is kept as Gson parses it.
     */
    @SerializedName("OfferingId")
    @Expose
    private Object OfferingId;
    @SerializedName("PreviewAssetId")
    @Expose
    private String PreviewAssetId;
    @SerializedName("ServiceId")
    @Expose
    private String ServiceId;

    /**
     * @return The AssetId
     */
    public String getAssetId() {
        return AssetId;
    }

    /**
     * @return The ContentId
     */
    public String getContentId() {
        return ContentId;
    }

    /**
     * @return The ContentType
     */
    public long getContentType() {
        return ContentType;
    }

    /**
     * @return The NodeItemId
     */
    public String getNodeItemId() {
        return NodeItemId;
    }

    /**
     * @return The OfferingId
     */
    public Object getOfferingId() {
        return OfferingId;
    }

    /**
     * @return The PreviewAssetId
     */
    public String getPreviewAssetId() {
        return PreviewAssetId;
    }

    /**
     * @return The ServiceId
     */
    public String getServiceId() {
        return ServiceId;
    }

    /**
     * @return The IsWatchingPreview
     */
    public boolean isIsWatchingPreview() {
        return IsWatchingPreview;
    }

    /**
     * @param AssetId The AssetId
     */
    public void setAssetId(String AssetId) {
        this.AssetId = AssetId;
    }

    /**
     * @param ContentId The ContentId
     */
    public void setContentId(String ContentId) {
        this.ContentId = ContentId;
    }

    /**
     * @param ContentType The ContentType
     */
    public void setContentType(long ContentType) {
        this.ContentType = ContentType;
    }

    /**
     * @param IsWatchingPreview The IsWatchingPreview
     */
    public void setIsWatchingPreview(boolean IsWatchingPreview) {
        this.IsWatchingPreview = IsWatchingPreview;
    }

    /**
     * @param NodeItemId The NodeItemId
     */
    public void setNodeItemId(String NodeItemId) {
        this.NodeItemId = NodeItemId;
    }

    /**
     * @param OfferingId The OfferingId
     */
    public void setOfferingId(Object OfferingId) {
        this.OfferingId = OfferingId;
    }

    /**
     * @param PreviewAssetId The PreviewAssetId
     */
    public void setPreviewAssetId(String PreviewAssetId) {
        this.PreviewAssetId = PreviewAssetId;
    }

    /**
     * @param ServiceId The ServiceId
     */
    public void setServiceId(String ServiceId) {
        this.ServiceId = ServiceId;
    }

}
