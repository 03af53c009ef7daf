package pt.nos.sportingtv.services.generic.entities;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Class representing a token info
 */
@SuppressWarnings("unused")
public class TokenInfoResponse {

    /**
     * Every field, including booleans and numbers such as expires_in, is kept as a String exactly
     * as sent.
     */
    @SerializedName("auto_login")
    @Expose
    private String autoLogin;
    @SerializedName("client_id")
    @Expose
    private String clientId;
    @SerializedName("expires_in")
    @Expose
    private String expiresIn;
    @SerializedName("home_gateway")
    @Expose
    private String homeGateway;
    @SerializedName("issued_at")
    @Expose
    private String issuedAt;
    @SerializedName("scope")
    @Expose
    private String scope;
    @SerializedName("status")
    @Expose
    private String status;
    @SerializedName("user_app_features")
    @Expose
    private String userAppFeatures;
    @SerializedName("user_ca")
    @Expose
    private String userCa;
    @SerializedName("user_display_name")
    @Expose
    private String userDisplayName;
    @SerializedName("user_id")
    @Expose
    private String userId;
    @SerializedName("user_profile")
    @Expose
    private String userProfile;
    @SerializedName("user_profile_id")
    @Expose
    private String userProfileId;
    @SerializedName("user_sa")
    @Expose
    private String userSa;
    @SerializedName("user_session_id")
    @Expose
    private String userSessionId;
    @SerializedName("user_type")
    @Expose
    private String userType;

    /**
     * @return The autoLogin
     */
    public String getAutoLogin() {
        return autoLogin;
    }

    /**
     * @return The clientId
     */
    public String getClientId() {
        return clientId;
    }

    /**
     * @return The expiresIn
     */
    public String getExpiresIn() {
        return expiresIn;
    }

    /**
     * @return The homeGateway
     */
    public String getHomeGateway() {
        return homeGateway;
    }

    /**
     * @return The issuedAt
     */
    public String getIssuedAt() {
        return issuedAt;
    }

    /**
     * @return The scope
     */
    public String getScope() {
        return scope;
    }

    /**
     * @return The status
     */
    public String getStatus() {
        return status;
    }

    /**
     * @return The userAppFeatures
     */
    public String getUserAppFeatures() {
        return userAppFeatures;
    }

    /**
     * @return The userCa
     */
    public String getUserCa() {
        return userCa;
    }

    /**
     * @return The userDisplayName
     */
    public String getUserDisplayName() {
        return userDisplayName;
    }

    /**
     * @return The userId
     */
    public String getUserId() {
        return userId;
    }

    /**
     * @return The userProfile
     */
    public String getUserProfile() {
        return userProfile;
    }

    /**
     * @return The userProfileId
     */
    public String getUserProfileId() {
        return userProfileId;
    }

    /**
     * @return The userSa
     */
    public String getUserSa() {
        return userSa;
    }

    /**
     * @return The userSessionId
     */
    public String getUserSessionId() {
        return userSessionId;
    }

    /**
     * @return The userType
     */
    public String getUserType() {
        return userType;
    }

    /**
     * @return Whether homeGateway is "true"
     */
    public boolean inHomeGateway() {
        // Compared case-insensitively, so "TRUE" also counts; any other value gives false, and a
        // missing home_gateway (null) throws NullPointerException.
        return homeGateway.equalsIgnoreCase("true");
    }

    /**
     * @param autoLogin The auto_login
     */
    public void setAutoLogin(String autoLogin) {
        this.autoLogin = autoLogin;
    }

    /**
     * @param clientId The client_id
     */
    public void setClientId(String clientId) {
        this.clientId = clientId;
    }

    /**
     * @param expiresIn The expires_in
     */
    public void setExpiresIn(String expiresIn) {
        this.expiresIn = expiresIn;
    }

    /**
     * @param homeGateway The home_gateway
     */
    public void setHomeGateway(String homeGateway) {
        this.homeGateway = homeGateway;
    }

    /**
     * @param issuedAt The issued_at
     */
    public void setIssuedAt(String issuedAt) {
        this.issuedAt = issuedAt;
    }

    /**
     * @param scope The scope
     */
    public void setScope(String scope) {
        this.scope = scope;
    }

    /**
     * @param status The status
     */
    public void setStatus(String status) {
        this.status = status;
    }

    /**
     * @param userAppFeatures The user_app_features
     */
    public void setUserAppFeatures(String userAppFeatures) {
        this.userAppFeatures = userAppFeatures;
    }

    /**
     * @param userCa The user_ca
     */
    public void setUserCa(String userCa) {
        this.userCa = userCa;
    }

    /**
     * @param userDisplayName The user_display_name
     */
    public void setUserDisplayName(String userDisplayName) {
        this.userDisplayName = userDisplayName;
    }

    /**
     * @param userId The user_id
     */
    public void setUserId(String userId) {
        this.userId = userId;
    }

    /**
     * @param userProfile The user_profile
     */
    public void setUserProfile(String userProfile) {
        this.userProfile = userProfile;
    }

    /**
     * @param userProfileId The user_profile_id
     */
    public void setUserProfileId(String userProfileId) {
        this.userProfileId = userProfileId;
    }

    /**
     * @param userSa The user_sa
     */
    public void setUserSa(String userSa) {
        this.userSa = userSa;
    }

    /**
     * @param userSessionId The user_session_id
     */
    public void setUserSessionId(String userSessionId) {
        this.userSessionId = userSessionId;
    }

    /**
     * @param userType The user_type
     */
    public void setUserType(String userType) {
        this.userType = userType;
    }
}
