/*
 * Gson-mapped record of per-channel flags for favourite, locked, subscribed, playback, live
 * start-over, timewarp and NPVR, plus a playback disclaimer text. Each field is tied to its JSON
 * key by @SerializedName, and the getters and setters read and write fields with no checks. Keys
 * missing from the payload leave booleans false and the disclaimer null. It is Serializable so it
 * can travel inside the Channel that holds it.
 */
package pt.nos.sportingtv.services.channels.entities;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class PersonalSettings implements Serializable {

    @SerializedName("IsFavourite")
    @Expose
    private boolean IsFavourite;
    @SerializedName("IsLiveStartOverEnabled")
    @Expose
    private boolean IsLiveStartOverEnabled;
    @SerializedName("IsLocked")
    @Expose
    private boolean IsLocked;
    @SerializedName("IsNpvrEnabled")
    @Expose
    private boolean IsNpvrEnabled;
    @SerializedName("IsPlaybackEnabled")
    @Expose
    private boolean IsPlaybackEnabled;
    @SerializedName("IsSubscribed")
    @Expose
    private boolean IsSubscribed;
    @SerializedName("IsTimewarpEnabled")
    @Expose
    private boolean IsTimewarpEnabled;
    @SerializedName("PlaybackDisclaimer")
    @Expose
    private String PlaybackDisclaimer;

    /**
     * Returns null when the payload has no PlaybackDisclaimer key, so check before showing it.
     */
    public String getPlaybackDisclaimer() {
        return PlaybackDisclaimer;
    }

    /**
     * Getter names keep the is prefix in front of fields that already start with Is, so
     * IsFavourite is read by isIsFavourite.
     */
    public boolean isIsFavourite() {
        return IsFavourite;
    }

    public boolean isIsLiveStartOverEnabled() {
        return IsLiveStartOverEnabled;
    }

    public boolean isIsLocked() {
        return IsLocked;
    }

    public boolean isIsNpvrEnabled() {
        return IsNpvrEnabled;
    }

    public boolean isIsPlaybackEnabled() {
        return IsPlaybackEnabled;
    }

    public boolean isIsSubscribed() {
        return IsSubscribed;
    }

    public boolean isIsTimewarpEnabled() {
        return IsTimewarpEnabled;
    }

    public void setIsFavourite(boolean IsFavourite) {
        this.IsFavourite = IsFavourite;
    }

    public void setIsLiveStartOverEnabled(boolean IsLiveStartOverEnabled) {
        this.IsLiveStartOverEnabled = IsLiveStartOverEnabled;
    }

    public void setIsLocked(boolean IsLocked) {
        this.IsLocked = IsLocked;
    }

    public void setIsNpvrEnabled(boolean IsNpvrEnabled) {
        this.IsNpvrEnabled = IsNpvrEnabled;
    }

    public void setIsPlaybackEnabled(boolean IsPlaybackEnabled) {
        this.IsPlaybackEnabled = IsPlaybackEnabled;
    }

    public void setIsSubscribed(boolean IsSubscribed) {
        this.IsSubscribed = IsSubscribed;
    }

    public void setIsTimewarpEnabled(boolean IsTimewarpEnabled) {
        this.IsTimewarpEnabled = IsTimewarpEnabled;
    }

    public void setPlaybackDisclaimer(String PlaybackDisclaimer) {
        this.PlaybackDisclaimer = PlaybackDisclaimer;
    }

}
