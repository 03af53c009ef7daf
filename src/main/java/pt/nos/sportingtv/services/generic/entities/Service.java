package pt.nos.sportingtv.services.generic.entities;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Class representing a Service
 */
@SuppressWarnings("WeakerAccess")
public class Service {

    @SerializedName("name")
    @Expose
    private String name;
    /**
     * Settings are left as a generic Object, so Gson produces maps, lists or primitives depending
     * on the JSON shape.
     */
    @SerializedName("settings")
    @Expose
    private Object settings;
    @SerializedName("timeout")
    @Expose
    private long timeout;
    @SerializedName("url")
    @Expose
    private String url;

    /**
     * @return The name
     */
    public String getName() {
        return name;
    }

    /**
     * @return The settings
     */
    public Object getSettings() {
        return settings;
    }

    /**
     * @return The timeout
     */
    public long getTimeout() {
        return timeout;
    }

    /**
     * @return The url, with a trailing slash
     */
    public String getUrl() {
        // Always appends a slash, so a stored URL already ending in one comes back with two, and a
        // null url becomes "null/".
        return url + "/";
    }

    /**
     * @param name The name
     */
    public void setName(String name) {
        this.name = name;
    }

    /**
     * @param settings The settings
     */
    public void setSettings(Object settings) {
        this.settings = settings;
    }

    /**
     * @param timeout The timeout
     */
    public void setTimeout(long timeout) {
        this.timeout = timeout;
    }

    /**
     * @param url The url
     */
    public void setUrl(String url) {
        this.url = url;
    }

}
