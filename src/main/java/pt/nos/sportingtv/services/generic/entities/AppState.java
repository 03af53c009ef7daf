/*
 * Holds the app state block that Bootstrap's app.state field maps to through Gson. Each field is
 * bound to one flat JSON key; the dots are part of the name and do not mean nesting. A key absent
 * from the response leaves the Java default of 0, false or null. The plain Gson built in
 * GenericWrapper does not filter on @Expose, so every field here is read.
 */
package pt.nos.sportingtv.services.generic.entities;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Class representing a App State
 */

@SuppressWarnings("WeakerAccess")
public class AppState {

    /**
     * A value that is not an integer within long range makes Gson's parse of the whole response
     * fail.
     */
    @SerializedName("app.build.version")
    @Expose
    private long appBuildVersion;
    @SerializedName("app.maintenance.mode")
    @Expose
    private boolean appMaintenanceMode;
    @SerializedName("app.store.id")
    @Expose
    private String appStoreId;
    /**
     * The same rule holds for int: a non-integer or out-of-range value fails the parse.
     */
    @SerializedName("app.update.notification.recurrence")
    @Expose
    private int appUpdateNotificationRecurrence;
    @SerializedName("app.update.required")
    @Expose
    private boolean appUpdateRequired;
    @SerializedName("app.upgrade.url")
    @Expose
    private String appUpgradeUrl;

    /**
     * @return The appBuildVersion
     */
    public long getAppBuildVersion() {
        return appBuildVersion;
    }

    /**
     * @return The appMaintenanceMode
     */
    public boolean getAppMaintenanceMode() {
        // Returns false both when the key was absent and when it was false.
        return appMaintenanceMode;
    }

    /**
     * @return The appStoreId
     */
    public String getAppStoreId() {
        return appStoreId;
    }

    /**
     * @return The appUpdateNotificationRecurrence
     */
    public int getAppUpdateNotificationRecurrence() {
        return appUpdateNotificationRecurrence;
    }

    /**
     * @return The appUpdateRequired
     */
    public boolean getAppUpdateRequired() {
        return appUpdateRequired;
    }

    /**
     * @return The appUpgradeUrl
     */
    public String getAppUpgradeUrl() {
        // Returns null when app.upgrade.url was missing.
        return appUpgradeUrl;
    }

    /**
     * @param appBuildVersion The app.build.version
     */
    public void setAppBuildVersion(long appBuildVersion) {
        this.appBuildVersion = appBuildVersion;
    }

    /**
     * @param appMaintenanceMode The app.maintenance.mode
     */
    public void setAppMaintenanceMode(boolean appMaintenanceMode) {
        this.appMaintenanceMode = appMaintenanceMode;
    }

    /**
     * @param appStoreId The app.store.id
     */
    public void setAppStoreId(String appStoreId) {
        this.appStoreId = appStoreId;
    }

    /**
     * @param appUpdateNotificationRecurrence The app.update.notification.recurrence
     */
    public void setAppUpdateNotificationRecurrence(int appUpdateNotificationRecurrence) {
        this.appUpdateNotificationRecurrence = appUpdateNotificationRecurrence;
    }

    /**
     * @param appUpdateRequired The app.update.required
     */
    public void setAppUpdateRequired(boolean appUpdateRequired) {
        this.appUpdateRequired = appUpdateRequired;
    }

    /**
     * @param appUpgradeUrl The app.upgrade.url
     */
    public void setAppUpgradeUrl(String appUpgradeUrl) {
        // Stores the value as given, without checking that it is a URL.
        this.appUpgradeUrl = appUpgradeUrl;
    }

}
