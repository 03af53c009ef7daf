package pt.nos.sportingtv.services.channels.entities;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Gson model of one channel entry in the channels response. The list fields start as empty lists,
 * but a response carrying an explicit null replaces them with null.
 */
public class Channel implements Serializable {

    @SerializedName("AssetId")
    @Expose
    private String AssetId;
    @SerializedName("ChannelId")
    @Expose
    private String ChannelId;
    @SerializedName("DVBParameters")
    @Expose
    private List<DVBParameter> DVBParameters = new ArrayList<>();
    @SerializedName("Description")
    @Expose
    private String Description;
    /**
     * Kept as Object because no structure is mapped for it; Gson fills it with generic maps or
     * lists.
     */
    @SerializedName("FlashForwardEvents")
    @Expose
    private Object FlashForwardEvents;
    @SerializedName("Images")
    @Expose
    private List<Image> Images = new ArrayList<>();
    @SerializedName("IsOnline")
    @Expose
    private boolean IsOnline;
    @SerializedName("Name")
    @Expose
    private String Name;
    @SerializedName("PPVEvents")
    @Expose
    private Object PPVEvents;
    @SerializedName("PersonalSettings")
    @Expose
    private PersonalSettings PersonalSettings;
    /**
     * Position, QualityVersion and Rating are stored as int, and their getters widen them to long,
     * so setters and getters use different types.
     */
    @SerializedName("Position")
    @Expose
    private int Position;
    @SerializedName("PreviewAssetId")
    @Expose
    private String PreviewAssetId;
    @SerializedName("QualityVersion")
    @Expose
    private int QualityVersion;
    @SerializedName("Rating")
    @Expose
    private int Rating;
    @SerializedName("RatingDisplay")
    @Expose
    private String RatingDisplay;
    @SerializedName("ScheduledRecordingEvents")
    @Expose
    private List<Object> ScheduledRecordingEvents = new ArrayList<>();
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
     * @return The ChannelId
     */
    public String getChannelId() {
        return ChannelId;
    }

    /**
     * @return The DVBParameters
     */
    public List<DVBParameter> getDVBParameters() {
        return DVBParameters;
    }

    /**
     * @return The Description
     */
    public Object getDescription() {
        return Description;
    }

    /**
     * @return The FlashForwardEvents
     */
    public Object getFlashForwardEvents() {
        return FlashForwardEvents;
    }

    /**
     * @return The Images
     */
    public List<Image> getImages() {
        return Images;
    }

    /**
     * @return The IsOnline
     */
    public boolean getIsOnline() {
        return IsOnline;
    }

    /**
     * @return The Name
     */
    public String getName() {
        return Name;
    }

    /**
     * @return The PPVEvents
     */
    public Object getPPVEvents() {
        return PPVEvents;
    }

    /**
     * @return The PersonalSettings
     */
    public PersonalSettings getPersonalSettings() {
        return PersonalSettings;
    }

    /**
     * @return The Position
     */
    public long getPosition() {
        return Position;
    }

    /**
     * @return The PreviewAssetId
     */
    public Object getPreviewAssetId() {
        return PreviewAssetId;
    }

    /**
     * @return The QualityVersion
     */
    public long getQualityVersion() {
        return QualityVersion;
    }

    /**
     * @return The Rating
     */
    public long getRating() {
        return Rating;
    }

    /**
     * @return The RatingDisplay
     */
    public String getRatingDisplay() {
        return RatingDisplay;
    }

    /**
     * @return The ScheduledRecordingEvents
     */
    public List<Object> getScheduledRecordingEvents() {
        return ScheduledRecordingEvents;
    }

    /**
     * @return The ServiceId
     */
    public String getServiceId() {
        return ServiceId;
    }

    /**
     * @param AssetId The AssetId
     */
    public void setAssetId(String AssetId) {
        this.AssetId = AssetId;
    }

    /**
     * @param ChannelId The ChannelId
     */
    public void setChannelId(String ChannelId) {
        this.ChannelId = ChannelId;
    }

    /**
     * @param DVBParameters The DVBParameters
     */
    public void setDVBParameters(List<DVBParameter> DVBParameters) {
        this.DVBParameters = DVBParameters;
    }

    /**
     * @param Description The Description
     */
    public void setDescription(String Description) {
        this.Description = Description;
    }

    /**
     * @param FlashForwardEvents The FlashForwardEvents
     */
    public void setFlashForwardEvents(Object FlashForwardEvents) {
        this.FlashForwardEvents = FlashForwardEvents;
    }

    /**
     * @param Images The Images
     */
    public void setImages(List<Image> Images) {
        this.Images = Images;
    }

    /**
     * @param IsOnline The IsOnline
     */
    public void setIsOnline(boolean IsOnline) {
        this.IsOnline = IsOnline;
    }

    /**
     * @param Name The Name
     */
    public void setName(String Name) {
        this.Name = Name;
    }

    /**
     * @param PPVEvents The PPVEvents
     */
    public void setPPVEvents(Object PPVEvents) {
        this.PPVEvents = PPVEvents;
    }

    /**
     * @param PersonalSettings The PersonalSettings
     */
    public void setPersonalSettings(PersonalSettings PersonalSettings) {
        this.PersonalSettings = PersonalSettings;
    }

    /**
     * @param Position The Position
     */
    public void setPosition(int Position) {
        this.Position = Position;
    }

    /**
     * @param PreviewAssetId The PreviewAssetId
     */
    public void setPreviewAssetId(String PreviewAssetId) {
        this.PreviewAssetId = PreviewAssetId;
    }

    /**
     * @param QualityVersion The QualityVersion
     */
    public void setQualityVersion(int QualityVersion) {
        this.QualityVersion = QualityVersion;
    }

    /**
     * @param Rating The Rating
     */
    public void setRating(int Rating) {
        this.Rating = Rating;
    }

    /**
     * @param RatingDisplay The RatingDisplay
     */
    public void setRatingDisplay(String RatingDisplay) {
        this.RatingDisplay = RatingDisplay;
    }

    /**
     * @param ScheduledRecordingEvents The ScheduledRecordingEvents
     */
    public void setScheduledRecordingEvents(List<Object> ScheduledRecordingEvents) {
        this.ScheduledRecordingEvents = ScheduledRecordingEvents;
    }

    /**
     * @param ServiceId The ServiceId
     */
    public void setServiceId(String ServiceId) {
        this.ServiceId = ServiceId;
    }

}
