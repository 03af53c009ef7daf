package pt.nos.sportingtv.services.generic.entities;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

import pt.nos.sportingtv.utils.Constants;

/**
 * Class representing a Bootstrap
 */
@SuppressWarnings("WeakerAccess")
public class Bootstrap {

    /**
     * Every key is mapped by SerializedName because the bootstrap JSON uses dotted names that are
     * not valid Java identifiers.
     */
    @SerializedName("app.client_id")
    @Expose
    private String appClientId;
    @SerializedName("app.name")
    @Expose
    private String appName;
    @SerializedName("app.state")
    @Expose
    private AppState appState;
    @SerializedName("bootstrap.refresh.rate")
    @Expose
    private String bootstrapRefreshRate;
    @SerializedName("bootstrap.version")
    @Expose
    private String bootstrapVersion;
    @SerializedName("google.analytics")
    @Expose
    private GoogleAnalytics googleAnalytics;
    @SerializedName("nos.ui.analytics")
    @Expose
    private NosUiAnalytics nosUiAnalytics;
    @SerializedName("oauth2.config")
    @Expose
    private Oauth2Config oauth2Config;
    /**
     * Both lists start empty so lookups work when the JSON omits them; an explicit JSON null still
     * replaces them with null.
     */
    @SerializedName("services")
    @Expose
    private List<Service> services = new ArrayList<>();
    @SerializedName("custom.settings")
    @Expose
    private List<CustomSetting> customSettings = new ArrayList<>();

    /**
     * @return The appClientId
     */
    public String getAppClientId() {
        return appClientId;
    }

    /**
     * @return The appName
     */
    public String getAppName() {
        return appName;
    }

    /**
     * @return The appState
     */
    public AppState getAppState() {
        return appState;
    }

    /**
     * @return The bootstrapRefreshRate
     */
    public String getBootstrapRefreshRate() {
        return bootstrapRefreshRate;
    }

    /**
     * @return The bootstrapVersion
     */
    public String getBootstrapVersion() {
        return bootstrapVersion;
    }

    /**
     * @return The custom setting with the given name, or null
     */
    public CustomSetting getCustomSetting(String settingName) {
        // Returns the first match by case-insensitive name, so for duplicate names only the first
        // is seen; a setting with a null name throws.
        CustomSetting myCustomSetting = null;
        for (CustomSetting setting : customSettings) {
            if (setting.getName().equalsIgnoreCase(settingName)) {
                myCustomSetting = setting;
                break;
            }
        }
        return myCustomSetting;
    }

    /**
     * @return The customSettings
     */
    public List<CustomSetting> getCustomSettings() {
        return customSettings;
    }

    /**
     * @return The googleAnalytics
     */
    public GoogleAnalytics getGoogleAnalytics() {
        return googleAnalytics;
    }

    /**
     * @return The heart rate frequency, capped at the maximum
     */
    public int getHeartRateFrequency() {
        CustomSetting setting = getCustomSetting(Constants.heartRateKey);
        // A missing setting gives the default; a present one is capped at the maximum, e.g. a
        // value of 120 with a maximum of 60 yields 60. A non-numeric value throws
        // NumberFormatException, and no lower bound is applied.
        return setting == null ? Constants.defaultHeartRateFrequency :
                Math.min(Integer.parseInt(setting.getValue()), Constants.maxHeartRateFrequency);
    }

    /**
     * @return The nosUiAnalytics
     */
    public NosUiAnalytics getNosUiAnalytics() {
        return nosUiAnalytics;
    }

    /**
     * @return The oauth2Config
     */
    public Oauth2Config getOauth2Config() {
        return oauth2Config;
    }

    /**
     * @return The service with the given name, or null
     */
    public Service getService(String serviceName) {
        // Same lookup rule as custom settings: first case-insensitive match wins, null if none,
        // and a service with a null name throws.
        Service myService = null;
        for (Service service : services) {
            if (service.getName().equalsIgnoreCase(serviceName)) {
                myService = service;
                break;
            }
        }
        return myService;
    }

    /**
     * @return The services
     */
    public List<Service> getServices() {
        return services;
    }

    /**
     * @param appClientId The app.client_id
     */
    public void setAppClientId(String appClientId) {
        this.appClientId = appClientId;
    }

    /**
     * @param appName The app.name
     */
    public void setAppName(String appName) {
        this.appName = appName;
    }

    /**
     * @param appState The app.state
     */
    public void setAppState(AppState appState) {
        this.appState = appState;
    }

    /**
     * @param bootstrapRefreshRate The bootstrap.refresh.rate
     */
    public void setBootstrapRefreshRate(String bootstrapRefreshRate) {
        this.bootstrapRefreshRate = bootstrapRefreshRate;
    }

    /**
     * @param bootstrapVersion The bootstrap.version
     */
    public void setBootstrapVersion(String bootstrapVersion) {
        this.bootstrapVersion = bootstrapVersion;
    }

    /**
     * @param customSettings The custom.settings
     */
    public void setCustomSettings(List<CustomSetting> customSettings) {
        this.customSettings = customSettings;
    }

    /**
     * @param googleAnalytics The google.analytics
     */
    public void setGoogleAnalytics(GoogleAnalytics googleAnalytics) {
        this.googleAnalytics = googleAnalytics;
    }

    /**
     * @param nosUiAnalytics The nos.ui.analytics
     */
    public void setNosUiAnalytics(NosUiAnalytics nosUiAnalytics) {
        this.nosUiAnalytics = nosUiAnalytics;
    }

    /**
     * @param oauth2Config The oauth2.config
     */
    public void setOauth2Config(Oauth2Config oauth2Config) {
        this.oauth2Config = oauth2Config;
    }

    /**
     * @param services The services
     */
    public void setServices(List<Service> services) {
        this.services = services;
    }
}
