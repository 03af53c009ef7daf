/*
 * Holds process-wide session state in static fields (bootstrap, session id, tokens, profile, user
 * id, catalog width and a home-gateway flag), each read and written through plain static
 * accessors. Values last until the process ends or a setter replaces them.
 */
package pt.nos.sportingtv;

import pt.nos.sportingtv.services.entities.Profile;
import pt.nos.sportingtv.services.generic.entities.Bootstrap;

public class StaticClass {
    private static boolean _inHomeGateway = false;
    /**
     * Set by MainActivity after a successful bootstrap and null before that, so readers depend on
     * the fetch having finished.
     */
    private static Bootstrap _myBootstrap;
    private static String _sessionId;
    private static String _refresh_token;
    private static String _access_token;
    private static Profile _profile;
    private static int _catalogWidth;
    private static String userId;

    public static int catalogWidth() {
        return _catalogWidth;
    }

    public static String getHBSessionId() {
        return _sessionId;
    }

    public static Bootstrap getMyBootstrap() {
        return _myBootstrap;
    }

    public static Profile getProfile() {
        return _profile;
    }

    public static String getUserId() {
        // Returns an empty string instead of null, so callers can concatenate or compare without a
        // null check.
        return (userId == null ? "" : userId);
    }

    public static String get_access_token() {
        return _access_token;
    }

    public static String get_refresh_token() {
        return _refresh_token;
    }

    public static boolean inHomeGateway() {
        return _inHomeGateway;
    }

    /**
     * Clears only the tokens and profile; the session id, user id, bootstrap and gateway flag
     * stay, and MainActivity pairs this with AppInstance.cleanmSession.
     */
    public static void mLogoff() {
        StaticClass.set_access_token(null);
        StaticClass.set_refresh_token(null);
        StaticClass.setProfile(null);
    }

    public static void setCatalogWidth(int width) {
        _catalogWidth = width;
    }

    public static void setHBSessionId(String session) {
        _sessionId = session;
    }

    public static void setInHomeGateway(boolean inHomeGateway) {
        StaticClass._inHomeGateway = inHomeGateway;
    }

    public static void setMyBootstrap(Bootstrap myBootstrap) {
        StaticClass._myBootstrap = myBootstrap;
    }

    public static void setProfile(Profile profile) {
        _profile = profile;
    }

    public static void setUserId(String userId) {
        StaticClass.userId = userId;
    }

    public static void set_access_token(String access_token) {
        StaticClass._access_token = access_token;
    }

    public static void set_refresh_token(String refresh_token) {
        StaticClass._refresh_token = refresh_token;
    }

}
