package pt.nos.sportingtv.services.generic.entities;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Class representing the OAuth2 refresh token endpoint
 */
@SuppressWarnings("WeakerAccess")
public class Refreshtoken {

    /**
     * A missing "timeout" key leaves 0, because the field is a primitive long.
     */
    @SerializedName("timeout")
    @Expose
    private long timeout;
    @SerializedName("url")
    @Expose
    private String url;

    /**
     * @return The timeout
     */
    public long getTimeout() {
        return timeout;
    }

    /**
     * @return The url template, unchanged
     */
    public String getUrl() {
        return url;
    }

}
