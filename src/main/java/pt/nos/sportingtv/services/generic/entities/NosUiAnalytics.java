package pt.nos.sportingtv.services.generic.entities;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Class representing a Nos UI Analytics
 */
public class NosUiAnalytics {

    /**
     * Absent enabled key means disabled; an absent timeout leaves 0.
     */
    @SerializedName("enabled")
    @Expose
    private boolean enabled;
    @SerializedName("na.service.method")
    @Expose
    private String naServiceMethod;
    /**
     * The timeout is kept as a raw number with no unit applied here.
     */
    @SerializedName("na.service.timeout")
    @Expose
    private long naServiceTimeout;
    @SerializedName("na.service.url")
    @Expose
    private String naServiceUrl;
    @SerializedName("na.tracking.id")
    @Expose
    private String naTrackingId;
    @SerializedName("na.tracking.name")
    @Expose
    private String naTrackingName;
    @SerializedName("na.version")
    @Expose
    private String naVersion;

    /**
     * @return The naServiceMethod
     */
    public String getNaServiceMethod() {
        return naServiceMethod;
    }

    /**
     * @return The naServiceTimeout
     */
    public long getNaServiceTimeout() {
        return naServiceTimeout;
    }

    /**
     * @return The naServiceUrl
     */
    public String getNaServiceUrl() {
        return naServiceUrl;
    }

    /**
     * @return The naTrackingId
     */
    public String getNaTrackingId() {
        return naTrackingId;
    }

    /**
     * @return The naTrackingName
     */
    public String getNaTrackingName() {
        return naTrackingName;
    }

    /**
     * @return The naVersion
     */
    public String getNaVersion() {
        return naVersion;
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
     * @param naServiceMethod The na.service.method
     */
    public void setNaServiceMethod(String naServiceMethod) {
        this.naServiceMethod = naServiceMethod;
    }

    /**
     * @param naServiceTimeout The na.service.timeout
     */
    public void setNaServiceTimeout(long naServiceTimeout) {
        this.naServiceTimeout = naServiceTimeout;
    }

    /**
     * @param naServiceUrl The na.service.url
     */
    public void setNaServiceUrl(String naServiceUrl) {
        this.naServiceUrl = naServiceUrl;
    }

    /**
     * @param naTrackingId The na.tracking.id
     */
    public void setNaTrackingId(String naTrackingId) {
        this.naTrackingId = naTrackingId;
    }

    /**
     * @param naTrackingName The na.tracking.name
     */
    public void setNaTrackingName(String naTrackingName) {
        this.naTrackingName = naTrackingName;
    }

    /**
     * @param naVersion The na.version
     */
    public void setNaVersion(String naVersion) {
        this.naVersion = naVersion;
    }

}
