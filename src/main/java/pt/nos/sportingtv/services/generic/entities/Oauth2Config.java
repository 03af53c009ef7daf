package pt.nos.sportingtv.services.generic.entities;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Class representing a OAuth2 Configuration
 */
@SuppressWarnings("WeakerAccess")
public class Oauth2Config {

    /**
     * Holds the OAuth2 endpoints and settings from the bootstrap; accesstoken is a plain string
     * while the refresh and token info entries are nested objects.
     */
    @SerializedName("accesstoken")
    @Expose
    private String accesstoken;
    @SerializedName("authorize.url")
    @Expose
    private String authorizeUrl;
    @SerializedName("callback.url")
    @Expose
    private String callbackUrl;
    @SerializedName("logout.url")
    @Expose
    private String logoutUrl;
    @SerializedName("oauth2.flow")
    @Expose
    private String oauth2Flow;
    @SerializedName("refreshtoken")
    @Expose
    private Refreshtoken refreshtoken;
    @SerializedName("refreshtokeninfo")
    @Expose
    private Refreshtokeninfo refreshtokeninfo;
    /**
     * The token info entry is a nested object; a missing key leaves it null, so callers must check
     * before use.
     */
    @SerializedName("tokeninfo")
    @Expose
    private Tokeninfo tokeninfo;

    /**
     * @return The accesstoken
     */
    public String getAccesstoken() {
        return accesstoken;
    }

    /**
     * @return The authorizeUrl
     */
    public String getAuthorizeUrl() {
        return authorizeUrl;
    }

    /**
     * @return The callbackUrl
     */
    public String getCallbackUrl() {
        return callbackUrl;
    }

    /**
     * @return The logoutUrl
     */
    public String getLogoutUrl() {
        return logoutUrl;
    }

    /**
     * @return The oauth2Flow
     */
    public String getOauth2Flow() {
        return oauth2Flow;
    }

    /**
     * @return The refreshtoken
     */
    public Refreshtoken getRefreshtoken() {
        return refreshtoken;
    }

    /**
     * @return The refreshtokeninfo
     */
    public Refreshtokeninfo getRefreshtokeninfo() {
        return refreshtokeninfo;
    }

    /**
     * @return The tokeninfo
     */
    public Tokeninfo getTokeninfo() {
        return tokeninfo;
    }

    /**
     * @param accesstoken The accesstoken
     */
    public void setAccesstoken(String accesstoken) {
        this.accesstoken = accesstoken;
    }

    /**
     * @param authorizeUrl The authorize.url
     */
    public void setAuthorizeUrl(String authorizeUrl) {
        this.authorizeUrl = authorizeUrl;
    }

    /**
     * @param callbackUrl The callback.url
     */
    public void setCallbackUrl(String callbackUrl) {
        this.callbackUrl = callbackUrl;
    }

    /**
     * @param logoutUrl The logout.url
     */
    public void setLogoutUrl(String logoutUrl) {
        this.logoutUrl = logoutUrl;
    }

    /**
     * @param oauth2Flow The oauth2.flow
     */
    public void setOauth2Flow(String oauth2Flow) {
        this.oauth2Flow = oauth2Flow;
    }

    /**
     * @param refreshtoken The refreshtoken
     */
    public void setRefreshtoken(Refreshtoken refreshtoken) {
        this.refreshtoken = refreshtoken;
    }

    /**
     * @param refreshtokeninfo The refreshtokeninfo
     */
    public void setRefreshtokeninfo(Refreshtokeninfo refreshtokeninfo) {
        this.refreshtokeninfo = refreshtokeninfo;
    }

    /**
     * @param tokeninfo The tokeninfo
     */
    public void setTokeninfo(Tokeninfo tokeninfo) {
        this.tokeninfo = tokeninfo;
    }
}
