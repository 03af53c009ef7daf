package pt.nos.sportingtv.services.generic.entities;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Class representing the OAuth2 token info endpoint
 */
@SuppressWarnings("WeakerAccess")
public class Tokeninfo {

    /**
     * Null when the JSON has no "url" key.
     */
    @SerializedName("url")
    @Expose
    private String url;

    /**
     * @return The url template, unchanged
     */
    public String getUrl() {
        return url;
    }

}
