/*
 * Runs an OAuth-style login inside a WebView. prepareLogin configures the view, loads the
 * authorize URL built from the bootstrap, and then handles every navigation itself. A URL whose
 * fragment carries access_token, refresh_token and expires_in ends the flow. The tokens are stored
 * in AppInstance and StaticClass, token info is requested in the background, the view's clients
 * are detached, and the listener's bootDevice runs. Other navigations are counted and reloaded by
 * hand. A page that finishes at its start URL without a token ends the flow through
 * finishWithoutAuth. The static bootDevice then resolves the device's profile.
 */
package pt.nos.sportingtv.login;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.provider.Settings;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.util.HashMap;
import java.util.Map;

import pt.nos.sportingtv.AppInstance;
import pt.nos.sportingtv.StaticClass;
import pt.nos.sportingtv.services.entities.DeviceInfo;
import pt.nos.sportingtv.services.generic.GenericWrapper;
import pt.nos.sportingtv.services.generic.entities.Bootstrap;
import pt.nos.sportingtv.services.generic.entities.TokenInfoResponse;
import pt.nos.sportingtv.services.profile.ProfileWrapper;
import pt.nos.sportingtv.settings.bootdevice.SettingsChangeProfileActivity;
import pt.nos.sportingtv.utils.Log;

import retrofit.Callback;
import retrofit.Response;
import retrofit.Retrofit;

public class LoginManager {
    private static final String TAG = LoginManager.class.getSimpleName();

    private final Context context;
    private final OnLoginManagerListener onLoginManagerListener;
    /**
     * Holds the URL from the first onPageStarted while it is unset. onPageFinished compares the
     * finished URL against it to tell a completed page from an HTTP redirect, and clears it only
     * in the redirect case.
     */
    private String pendingUrl;
    private String lastUrl;
    /**
     * Counts navigations reloaded by shouldOverrideUrlLoading since the last reset. Being public,
     * other code can read or reset it too.
     */
    public int redirect_count;

    public LoginManager(Context context, OnLoginManagerListener onLoginManagerListener){
        this.context = context;
        this.onLoginManagerListener = onLoginManagerListener;
        Log.d(TAG, "START ....................... ");
    }

    public void prepareLogin(final WebView myWebView,final AppInstance appInstance){
        // The sync manager must exist before CookieSyncManager.getInstance().sync() runs in
        // shouldOverrideUrlLoading.
        CookieSyncManager.createInstance(context);

        myWebView.getSettings().setJavaScriptEnabled(true);
        // Wide viewport together with overview mode scales the login page to fit the view's width.
        myWebView.getSettings().setUseWideViewPort(true);
        myWebView.getSettings().setLoadWithOverviewMode(true);
        myWebView.setWebChromeClient(new WebChromeClient());

        myWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // A finish for a different URL than the one that started means the start was
                // redirected. Clearing pendingUrl lets the next onPageStarted record the new
                // target.
                if (!url.equals(pendingUrl)) {
                    //this is a redirect (HTTP redirect)
                    Log.d(TAG, "Detected HTTP redirect " + pendingUrl + " -> " + url);
                    pendingUrl = null;
                } else {
                    // Token data arrives in the URL fragment after '#' as '&'-joined key=value
                    // pairs, and pairs without a value are dropped. For example,
                    // "#access_token=abc&state=" yields {access_token=abc}, and a value containing
                    // '=' is cut at its first '='.
                    String[] strings = url.toString().split("#");
                    if (strings.length >= 2) {
                        String[] keyValues = strings[1].split("&");
                        Map<String, String> map = new HashMap<>();
                        for (String p : keyValues) {
                            String[] keyValue = p.split("=");
                            if (keyValue != null && keyValue.length > 1)
                                map.put(keyValue[0], keyValue[1]);
                        }

                        String access_token = map.get("access_token");
                        // A finished page whose fragment lacks access_token ends the flow without
                        // authentication.
                        if (access_token == null) {
                            onLoginManagerListener.finishWithoutAuth();

                            Log.d(TAG, "Detected STOP " + url);
                        }
                    } else {
                        // A finished page with no fragment at all ends the flow the same way.
                        onLoginManagerListener.finishWithoutAuth();
                        Log.d(TAG, "Detected STOP " + url);
                    }
                }
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // Only the first start after a clear is recorded, so later starts do not overwrite
                // it until a redirect is detected.
                if (pendingUrl == null) {
                    pendingUrl = url;
                }
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description,
                                        String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                Log.d(TAG, "onReceivedError " + errorCode);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, final String url) {
                Log.d(TAG, "shouldOverrideUrlLoading");
                lastUrl = url;
                // Flushes the WebView's cookies to storage before this navigation is handled.
                CookieSyncManager.getInstance().sync();

                String[] strings = url.toString().split("#");
                if (strings.length >= 2) {
                    String[] keyValues = strings[1].split("&");
                    Map<String, String> map = new HashMap<>();
                    for (String p : keyValues) {
                        String[] keyValue = p.split("=");
                        if (keyValue != null && keyValue.length > 1)
                            map.put(keyValue[0], keyValue[1]);
                    }

                    final String access_token = map.get("access_token");
                    final String refresh_token = map.get("refresh_token");
                    final String expires_in = map.get("expires_in");

                    // All three values are required. A fragment with only some of them falls
                    // through to the counted-reload handling below.
                    if (access_token != null && refresh_token != null && expires_in != null) {
                        Log.d(TAG, "Login OK { expires_in: " + expires_in + " }");

                        appInstance.setmSession(access_token,refresh_token);

                        StaticClass.set_access_token(access_token);
                        StaticClass.set_refresh_token(refresh_token);

                        // Each link of the bootstrap chain is checked, so a missing token info URL
                        // just skips the request while the login still completes.
                        if (StaticClass.getMyBootstrap()!=null && StaticClass.getMyBootstrap().getOauth2Config()!=null && StaticClass.getMyBootstrap().getOauth2Config().getTokeninfo()!=null && StaticClass.getMyBootstrap().getOauth2Config().getTokeninfo().getUrl() != null ) {

                            String tokenInfoUrl = StaticClass.getMyBootstrap().getOauth2Config().getTokeninfo().getUrl();
                            new GenericWrapper().getTokenInfoResponse(tokenInfoUrl, new Callback<TokenInfoResponse>() {
                                @Override
                                public void onResponse(Response<TokenInfoResponse> response, Retrofit retrofit) {
                                    final TokenInfoResponse tokenInfoResponse = response.body();
                                    // An empty response body leaves the gateway flag and user id
                                    // unchanged.
                                    if (tokenInfoResponse == null)
                                        return;
                                    StaticClass.setInHomeGateway(tokenInfoResponse.inHomeGateway());
                                    StaticClass.setUserId(tokenInfoResponse.getUserId());
                                }

                                @Override
                                public void onFailure(Throwable t) {

                                }
                            });
                        }

                        // Stopping the view and detaching both clients means no further page
                        // callbacks run this logic once the tokens are taken.
                        myWebView.stopLoading();
                        myWebView.setWebViewClient(null);
                        myWebView.setWebChromeClient(null);

                        try {
                            // expires_in is passed as the raw fragment string. Any exception is
                            // swallowed, so bootDevice still runs.
                            appInstance.startRefreshMagic(expires_in);
                        } catch (Exception e) {}

                        onLoginManagerListener.bootDevice();

                        // Returning true tells the WebView the URL was handled, so it does not
                        // load the callback page itself.
                        return true;
                    }
                }

                // Counts 0 to 10 allow 11 manual loads. The call that finds 11 resets the count,
                // clears all cookies and loads nothing, which leaves the view on its current page.
                if (redirect_count > 10) {
                    redirect_count = 0;

                    CookieManager.getInstance().removeAllCookie();

                } else {
                    Log.d(TAG, "REDIRECT " + redirect_count + ": " + url);

                    redirect_count++;
                    view.loadUrl(url);

                    // Each manual load asks the listener for a timeout again.
                    onLoginManagerListener.setTimeout();
                }

                // Always true, so the WebView never follows a link on its own, and pages load only
                // through the explicit loadUrl calls.
                return true;
            }
        });

        Bootstrap bootstrap = appInstance.getMyBootstrap();
        // With no bootstrap, nothing is loaded, but a timeout is still set below.
        if(bootstrap!=null) {
            // getOauth2Config is assumed non-null whenever a bootstrap exists.
            String authorizeUrl = bootstrap.getOauth2Config().getAuthorizeUrl();
            String callbackUrl = bootstrap.getOauth2Config().getCallbackUrl();
            String appClientId = bootstrap.getAppClientId();
            if (authorizeUrl != null && callbackUrl != null && appClientId != null) {
                // Substitution example: authorize "A?c={client_id}&r={callback_url}", callback
                // "cb/{client_id}" and client id "42" give "A?c=42&r=cb/42". The values are
                // inserted without URL encoding.
                String url = authorizeUrl.replace("{client_id}", appClientId).replace("{callback_url}", callbackUrl.replace("{client_id}", appClientId));

                Log.d(TAG, "FIRST URL: " + url);

                myWebView.loadUrl(url);
                onLoginManagerListener.setTimeout();
            }
        }

        // This call runs whether or not a URL was loaded, so after a successful start setTimeout
        // is called twice.
        onLoginManagerListener.setTimeout();
        Log.d(TAG, "END");
    }

    /**
     * Asks for this device's profiles: an active profile becomes the current one and startApp
     * runs; otherwise the profile screen opens for the given request code and answers
     * "activated" once one is chosen.
     */
    public static void bootDevice(final Activity activity, final int requestCode, final Runnable startApp) {
        // The Android secure ANDROID_ID serves as the device id for the lookup.
        String deviceId = Settings.Secure.getString(activity.getContentResolver(), Settings.Secure.ANDROID_ID);
        new ProfileWrapper().getDeviceBootInfo(deviceId, new Callback<DeviceInfo>() {
            @Override
            public void onResponse(Response<DeviceInfo> response, Retrofit retrofit) {
                DeviceInfo deviceInfo = response.body();
                if (deviceInfo != null && deviceInfo.getActiveProfile() != null) {
                    StaticClass.setProfile(deviceInfo.getActiveProfile());
                    startApp.run();
                } else if (deviceInfo != null) {
                    Intent intent = new Intent(activity, SettingsChangeProfileActivity.class);
                    // DeviceInfo travels as an intent extra, so it must be Serializable or
                    // Parcelable for this overload to compile.
                    intent.putExtra("deviceInfo", deviceInfo);
                    activity.startActivityForResult(intent, requestCode);
                }
            }

            @Override
            public void onFailure(Throwable t) {
                // A failed request is only logged, and the caller gets no callback.
                Log.d(TAG, "boot info failed: " + t.getMessage());
            }
        });
    }
}
