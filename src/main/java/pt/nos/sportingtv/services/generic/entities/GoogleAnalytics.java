package pt.nos.sportingtv.services.generic.entities;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Class representing a Google Analytics
 */

@SuppressWarnings("WeakerAccess")
public class GoogleAnalytics {

    /**
     * A missing enabled key leaves analytics disabled.
     */
    @SerializedName("enabled")
    @Expose
    private boolean enabled;
    @SerializedName("ga.tracking.id")
    @Expose
    private String gaTrackingId;

    /**
     * @return The gaTrackingId
     */
    public String getGaTrackingId() {
        return gaTrackingId;
    }

    /**
     * @return The enabled
     */
    public boolean isEnabled() {
        return enabled;
    }

    /**
     * @param enabled The enabled
     */
    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    /**
     * @param gaTrackingId The ga.tracking.id
     */
    public void setGaTrackingId(String gaTrackingId) {
        this.gaTrackingId = gaTrackingId;
    }
}
