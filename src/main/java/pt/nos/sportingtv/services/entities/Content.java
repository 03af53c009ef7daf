/*
 * Models a content item's detail as returned by the contents detail endpoint, filled by Gson from
 * JSON keys that match the capitalised field names. Besides getters and setters, it answers
 * display questions. hasAction reports whether an action code is offered, and getOffering finds an
 * offering by id. showRecordingIcon and showRestartIcon decide whether those icons appear; both
 * can read PersonalSettings. setTitle writes into the nested Metadata and creates it if it is
 * missing.
 */
package pt.nos.sportingtv.services.entities;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import pt.nos.sportingtv.services.channels.entities.Channel;

public class Content implements Serializable {

    /**
     * These fields have no annotation, so Gson matches each JSON key to the exact field name,
     * including its capital first letter; renaming a field breaks that mapping.
     */
    private Channel AiringChannel;
    private String DateFullEventId;
    private String MediaWebLink;
    private Metadata Metadata;
    private int NumberOfDislikes;
    private int NumberOfLikes;
    private int NumberOfViews;
    @SerializedName("Offerings")
    @Expose
    private List<Offering> Offerings;
    private PersonalSettings PersonalSettings;
    private String PreviewAssetId;
    private String Price;
    private String ProgramId;
    private String PublishedDate;
    private String RelatedOfferings;
    private String SourceLogoUrl;
    private String SourceMediaId;
    private Type Type;
    private String UtcDateTimeEnd;
    private String UtcDateTimeStart;
    private String EpgContentType;
    private List<Action> Actions;
    private String ContentId;
    /**
     * Starts empty, so getImages returns a list when the JSON has no Images key. Offerings and
     * Actions have no default and can be null.
     */
    private List<Image> Images = new ArrayList<Image>();
    private String AssetId;
    private String Disclaimer;


    public List<Action> getActions() {
        return Actions;
    }

    public Channel getAiringChannel() {
        return AiringChannel;
    }

    public String getAssetId() {
        return AssetId;
    }

    public String getContentId() {
        return ContentId;
    }

    public String getDateFullEventId() {
        return DateFullEventId;
    }

    public String getDisclaimer() {
        return Disclaimer;
    }

    public String getEpgContentType() {
        return EpgContentType;
    }

    public List<Image> getImages() {
        return Images;
    }

    public Object getMediaWebLink() {
        return MediaWebLink;
    }

    public Metadata getMetadata() {
        return Metadata;
    }

    public int getNumberOfDislikes() {
        return NumberOfDislikes;
    }

    public int getNumberOfLikes() {
        return NumberOfLikes;
    }

    public int getNumberOfViews() {
        return NumberOfViews;
    }

    /**
     * Scans the list and returns the first offering whose id equals offeringID, or null when none
     * matches. Offerings must have been set, because its size is read directly.
     */
    public Offering getOffering(String offeringID)
    {
        for(int i = 0; i < this.Offerings.size(); i++)
            if(this.Offerings.get(i).getOfferingId().equals(offeringID))
                return this.Offerings.get(i);
        return null;
    }

    public List<Offering> getOfferings() {
        return Offerings;
    }

    public PersonalSettings getPersonalSettings() {
        return PersonalSettings;
    }

    public Object getPreviewAssetId() {
        return PreviewAssetId;
    }

    public String getPrice() {
        return Price;
    }

    public String getProgramId() {
        return ProgramId;
    }

    public String getPublishedDate() {
        return PublishedDate;
    }

    public Object getRelatedOfferings() {
        return RelatedOfferings;
    }

    public String getSourceLogoUrl() {
        return SourceLogoUrl;
    }

    public Object getSourceMediaId() {
        return SourceMediaId;
    }

    public Type getType() {
        return Type;
    }

    public String getUtcDateTimeEnd() {
        return UtcDateTimeEnd;
    }

    public String getUtcDateTimeStart() {
        return UtcDateTimeStart;
    }

    public void setActions(List<Action> actions) {
        this.Actions = actions;
    }

    public void setAiringChannel(Channel airingChannel) {
        this.AiringChannel = airingChannel;
    }

    public void setAssetId(String assetId) {
        this.AssetId = assetId;
    }

    public void setContentId(String contentId) {
        this.ContentId = contentId;
    }

    public void setDateFullEventId(String dateFullEventId) {
        this.DateFullEventId = dateFullEventId;
    }

    public void setDisclaimer(String disclaimer) {
        this.Disclaimer = disclaimer;
    }

    public void setEpgContentType(String epgContentType) {
        this.EpgContentType = epgContentType;
    }

    public void setImages(List<Image> images) {
        this.Images = images;
    }

    public void setMediaWebLink(String mediaWebLink) {
        this.MediaWebLink = mediaWebLink;
    }

    public void setMetadata(Metadata metadata) {
        this.Metadata = metadata;
    }

    public void setNumberOfDislikes(int numberOfDislikes) {
        this.NumberOfDislikes = numberOfDislikes;
    }

    public void setNumberOfLikes(int numberOfLikes) {
        this.NumberOfLikes = numberOfLikes;
    }

    public void setNumberOfViews(int numberOfViews) {
        this.NumberOfViews = numberOfViews;
    }

    public void setOfferings(List<Offering> offerings) {
        this.Offerings = offerings;
    }

    public void setPersonalSettings(PersonalSettings personalSettings) {
        this.PersonalSettings = personalSettings;
    }

    public void setPreviewAssetId(String previewAssetId) {
        this.PreviewAssetId = previewAssetId;
    }

    public void setPrice(String price) {
        this.Price = price;
    }

    public void setProgramId(String programId) {
        this.ProgramId = programId;
    }

    public void setPublishedDate(String publishedDate) {
        this.PublishedDate = publishedDate;
    }

    public void setRelatedOfferings(String relatedOfferings) {
        this.RelatedOfferings = relatedOfferings;
    }

    public void setSourceLogoUrl(String sourceLogoUrl) {
        this.SourceLogoUrl = sourceLogoUrl;
    }

    public void setSourceMediaId(String sourceMediaId) {
        this.SourceMediaId = sourceMediaId;
    }

    /**
     * Creates an empty Metadata on first use, so a title can be set on an item that arrived
     * without metadata. The other metadata fields then keep their defaults.
     */
    public void setTitle(String title) {
        if (Metadata == null)
            Metadata = new Metadata();

        Metadata.setTitle(title);
    }

    public void setType(Type type) {
        this.Type = type;
    }

    public void setUtcDateTimeEnd(String utcDateTimeEnd) {
        this.UtcDateTimeEnd = utcDateTimeEnd;
    }

    public void setUtcDateTimeStart(String utcDateTimeStart) {
        this.UtcDateTimeStart = utcDateTimeStart;
    }

    /**
     * Compares action_id with each action's code from getAction, not with its display name. A null
     * Actions list yields false rather than an exception.
     */
    public boolean hasAction(String action_id) {
        if(Actions == null) {
            return false;
        }

        for(Action a: Actions) {
            if(a.getAction().equals(action_id))
                return true;
        }

        return false;
    }

    /**
     * True when any of the three recording flags is set. PersonalSettings must be present, because
     * it is read without a check.
     */
    public boolean showRecordingIcon() {
        return getPersonalSettings().isIsRecordingCompleted() ||
                getPersonalSettings().isIsRecordingPlanned() ||
                getPersonalSettings().isIsRecordingProtected();
    }

    /**
     * hasAction runs first and || short-circuits, so an item offering "startover" shows the icon
     * without PersonalSettings being read. Otherwise the playback flag decides; for example, no
     * "startover" action and IsPlaybackEnabled false gives false.
     */
    public boolean showRestartIcon() {
        return hasAction("startover") || getPersonalSettings().isIsPlaybackEnabled();
    }
}
