/*
 * Carries per-item user and playback flags, dates and a bookmark, mapped by Gson field by field,
 * with plain getters and setters. Six fields carry @SerializedName and @Expose; the rest rely on
 * Gson's default of using the field name itself, such as "IsSeen", as the key. A Gson built with
 * excludeFieldsWithoutExposeAnnotation would skip those unannotated fields, leaving them false, 0
 * or null. Dates stay as strings and are never parsed here.
 */
package pt.nos.sportingtv.services.entities;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Serializable with only String, boolean and long fields, so Java serialization handles an
 * instance without extra code.
 */
public class PersonalSettings implements Serializable{

    /**
     * Date kept as raw text from JSON; no format is assumed or checked, and null means the key was
     * absent.
     */
    private String ExpirationDate;
    private boolean IsDisliked;
    @SerializedName("IsFavourite")
    @Expose
    private boolean IsFavourite;
    private boolean IsLiked;
    @SerializedName("IsLiveStartOverEnabled")
    @Expose
    private boolean IsLiveStartOverEnabled;
    @SerializedName("IsLocked")
    @Expose
    private boolean IsLocked;
    @SerializedName("IsNpvrEnabled")
    @Expose
    private boolean IsNpvrEnabled;
    private boolean IsPlaybackEnabled;
    private boolean IsRecordingCompleted;
    private boolean IsRecordingPlanned;
    private boolean IsRecordingProtected;
    private boolean IsSeen;
    @SerializedName("IsSubscribed")
    @Expose
    private boolean IsSubscribed;
    @SerializedName("IsTimewarpEnabled")
    @Expose
    private boolean IsTimewarpEnabled;
    /**
     * Primitive flags default to false, so a missing key and an explicit false look the same to
     * callers.
     */
    private boolean IsWishlisted;
    /**
     * Long, defaulting to 0 when absent; this class does not fix its unit.
     */
    private long LastBookmark;
    /**
     * Stored independently of ExpirationDate; nothing here makes the two agree.
     */
    private boolean NeverExpires;
    /**
     * Free text, null when the key is missing.
     */
    private String PlaybackDisclaimer;
    private String PurchasedDate;
    /**
     * Like the other date strings, null when absent and never parsed in this class.
     */
    private String RenewalDate;

    /**
     * 
     * @return
     *     The ExpirationDate
     */
    public String getExpirationDate() {
        // Returns the unparsed string, possibly null.
        return ExpirationDate;
    }

    /**
     * 
     * @return
     *     The IsDisliked
     */
    public boolean isIsDisliked() {
        // Getter names keep the field's Is prefix, giving isIsX; renaming them would break
        // callers, while Gson, which reads fields rather than getters, would not be affected.
        return IsDisliked;
    }

    /**
     * 
     * @return
     *     The IsFavourite
     */
    public boolean isIsFavourite() {
        return IsFavourite;
    }

    /**
     * 
     * @return
     *     The IsLiked
     */
    public boolean isIsLiked() {
        return IsLiked;
    }

    /**
     * 
     * @return
     *     The IsLiveStartOverEnabled
     */
    public boolean isIsLiveStartOverEnabled() {
        return IsLiveStartOverEnabled;
    }

    /**
     * 
     * @return
     *     The IsLocked
     */
    public boolean isIsLocked() {
        return IsLocked;
    }

    /**
     * 
     * @return
     *     The IsNpvrEnabled
     */
    public boolean isIsNpvrEnabled() {
        return IsNpvrEnabled;
    }

    /**
     * 
     * @return
     *     The IsPlaybackEnabled
     */
    public boolean isIsPlaybackEnabled() {
        return IsPlaybackEnabled;
    }

    /**
     * 
     * @return
     *     The IsRecordingCompleted
     */
    public boolean isIsRecordingCompleted() {
        return IsRecordingCompleted;
    }

    /**
     * 
     * @return
     *     The IsRecordingPlanned
     */
    public boolean isIsRecordingPlanned() {
        return IsRecordingPlanned;
    }

    /**
     * 
     * @return
     *     The IsRecordingProtected
     */
    public boolean isIsRecordingProtected() {
        return IsRecordingProtected;
    }

    /**
     * 
     * @return
     *     The IsSeen
     */
    public boolean isIsSeen() {
        return IsSeen;
    }

    /**
     * 
     * @return
     *     The IsSubscribed
     */
    public boolean isIsSubscribed() {
        return IsSubscribed;
    }

    /**
     * 
     * @return
     *     The IsTimewarpEnabled
     */
    public boolean isIsTimewarpEnabled() {
        return IsTimewarpEnabled;
    }

    /**
     * 
     * @return
     *     The IsWishlisted
     */
    public boolean isIsWishlisted() {
        return IsWishlisted;
    }

    /**
     * 
     * @return
     *     The LastBookmark
     */
    public long getLastBookmark() {
        // Returns 0 both for a real value of 0 and for a missing key.
        return LastBookmark;
    }

    /**
     * 
     * @return
     *     The NeverExpires
     */
    public boolean isNeverExpires() {
        // Plain field read; it does not look at ExpirationDate.
        return NeverExpires;
    }

    /**
     * 
     * @return
     *     The PlaybackDisclaimer
     */
    public String getPlaybackDisclaimer() {
        return PlaybackDisclaimer;
    }

    /**
     * 
     * @return
     *     The PurchasedDate
     */
    public String getPurchasedDate() {
        return PurchasedDate;
    }

    /**
     * 
     * @return
     *     The RenewalDate
     */
    public String getRenewalDate() {
        // May return null; callers that parse it must choose the date format themselves.
        return RenewalDate;
    }

    /**
     * 
     * @param ExpirationDate
     *     The ExpirationDate
     */
    public void setExpirationDate(String ExpirationDate) {
        this.ExpirationDate = ExpirationDate;
    }

    /**
     * 
     * @param IsDisliked
     *     The IsDisliked
     */
    public void setIsDisliked(boolean IsDisliked) {
        // Like every setter here, writes the field with no checks and no notification to other
        // objects.
        this.IsDisliked = IsDisliked;
    }

    /**
     * 
     * @param IsFavourite
     *     The IsFavourite
     */
    public void setIsFavourite(boolean IsFavourite) {
        this.IsFavourite = IsFavourite;
    }

    /**
     * 
     * @param IsLiked
     *     The IsLiked
     */
    public void setIsLiked(boolean IsLiked) {
        this.IsLiked = IsLiked;
    }

    /**
     * 
     * @param IsLiveStartOverEnabled
     *     The IsLiveStartOverEnabled
     */
    public void setIsLiveStartOverEnabled(boolean IsLiveStartOverEnabled) {
        this.IsLiveStartOverEnabled = IsLiveStartOverEnabled;
    }

    /**
     * 
     * @param IsLocked
     *     The IsLocked
     */
    public void setIsLocked(boolean IsLocked) {
        this.IsLocked = IsLocked;
    }

    /**
     * 
     * @param IsNpvrEnabled
     *     The IsNpvrEnabled
     */
    public void setIsNpvrEnabled(boolean IsNpvrEnabled) {
        this.IsNpvrEnabled = IsNpvrEnabled;
    }

    /**
     * 
     * @param IsPlaybackEnabled
     *     The IsPlaybackEnabled
     */
    public void setIsPlaybackEnabled(boolean IsPlaybackEnabled) {
        this.IsPlaybackEnabled = IsPlaybackEnabled;
    }

    /**
     * 
     * @param IsRecordingCompleted
     *     The IsRecordingCompleted
     */
    public void setIsRecordingCompleted(boolean IsRecordingCompleted) {
        this.IsRecordingCompleted = IsRecordingCompleted;
    }

    /**
     * 
     * @param IsRecordingPlanned
     *     The IsRecordingPlanned
     */
    public void setIsRecordingPlanned(boolean IsRecordingPlanned) {
        this.IsRecordingPlanned = IsRecordingPlanned;
    }

    /**
     * 
     * @param IsRecordingProtected
     *     The IsRecordingProtected
     */
    public void setIsRecordingProtected(boolean IsRecordingProtected) {
        this.IsRecordingProtected = IsRecordingProtected;
    }

    /**
     * 
     * @param IsSeen
     *     The IsSeen
     */
    public void setIsSeen(boolean IsSeen) {
        this.IsSeen = IsSeen;
    }

    /**
     * 
     * @param IsSubscribed
     *     The IsSubscribed
     */
    public void setIsSubscribed(boolean IsSubscribed) {
        // Writes only this object's flag; Gson emits it under the annotated key IsSubscribed when
        // serializing.
        this.IsSubscribed = IsSubscribed;
    }

    /**
     * 
     * @param IsTimewarpEnabled
     *     The IsTimewarpEnabled
     */
    public void setIsTimewarpEnabled(boolean IsTimewarpEnabled) {
        this.IsTimewarpEnabled = IsTimewarpEnabled;
    }

    /**
     * 
     * @param IsWishlisted
     *     The IsWishlisted
     */
    public void setIsWishlisted(boolean IsWishlisted) {
        this.IsWishlisted = IsWishlisted;
    }

    /**
     * 
     * @param LastBookmark
     *     The LastBookmark
     */
    public void setLastBookmark(long LastBookmark) {
        // Any long is accepted, including negative values.
        this.LastBookmark = LastBookmark;
    }

    /**
     * 
     * @param NeverExpires
     *     The NeverExpires
     */
    public void setNeverExpires(boolean NeverExpires) {
        this.NeverExpires = NeverExpires;
    }

    /**
     * 
     * @param PlaybackDisclaimer
     *     The PlaybackDisclaimer
     */
    public void setPlaybackDisclaimer(String PlaybackDisclaimer) {
        this.PlaybackDisclaimer = PlaybackDisclaimer;
    }

    /**
     * 
     * @param PurchasedDate
     *     The PurchasedDate
     */
    public void setPurchasedDate(String PurchasedDate) {
        this.PurchasedDate = PurchasedDate;
    }

    /**
     * 
     * @param RenewalDate
     *     The RenewalDate
     */
    public void setRenewalDate(String RenewalDate) {
        // Stores the string as given; no date validation is done.
        this.RenewalDate = RenewalDate;
    }

}
