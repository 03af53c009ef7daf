/*
 * Builds one Retrofit client for the profile endpoints and exposes asynchronous methods that fill
 * in credentials and enqueue each call. The constructor reads the shared bootstrap once to fix the
 * base URL and timeouts, so a wrapper must be created after the bootstrap is loaded and will not
 * see later changes to those values. Each public method, by contrast, re-reads the app client id
 * and access token from StaticClass at call time, so a refreshed token is used on the next
 * request. Results and failures reach the caller only through the Retrofit Callback.
 */
package pt.nos.sportingtv.services.profile;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.logging.HttpLoggingInterceptor;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

import pt.nos.sportingtv.StaticClass;
import pt.nos.sportingtv.services.entities.DeviceInfo;
import pt.nos.sportingtv.services.entities.Profile;
import pt.nos.sportingtv.services.generic.entities.Bootstrap;
import pt.nos.sportingtv.services.profile.entities.Avatar;
import pt.nos.sportingtv.services.profile.entities.FavChannel;
import pt.nos.sportingtv.services.profile.entities.ProfileCreate;
import pt.nos.sportingtv.utils.Constants;
import pt.nos.sportingtv.utils.TokenAuthenticator;
import pt.nos.sportingtv.utils.network.OkHttpUtils;

import retrofit.Callback;
import retrofit.GsonConverterFactory;
import retrofit.Retrofit;

public class ProfileWrapper {

    private final ProfileService apiService;

    public ProfileWrapper() {
        Gson gson = new GsonBuilder().create();
        TokenAuthenticator tokenAuthenticator = new TokenAuthenticator();
        OkHttpClient okHttpClient;
        okHttpClient = OkHttpUtils.getHttpTls12Client();
        // OkHttp consults this authenticator when a response challenges for authentication, such
        // as a 401, and TokenAuthenticator decides whether a new request is sent.
        okHttpClient.setAuthenticator(tokenAuthenticator);

        if (Constants.INTERCEPTOR != null) {
            okHttpClient.interceptors().add(Constants.INTERCEPTOR);
        }

        // Application interceptors run in the order added, so this logger sees each request after
        // the shared interceptor above has handled it. BODY level logs headers and full bodies.
        if (Constants.HTTP_REQUEST_DEBUG) {
            HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor();
            loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY);

            okHttpClient.interceptors().add(loggingInterceptor);
        }

        Bootstrap bootstrap = StaticClass.getMyBootstrap();

        //set timeouts
        okHttpClient.setReadTimeout(bootstrap.getService("scpfe").getTimeout(), TimeUnit.MILLISECONDS);
        // The same service timeout feeds both the read and connect limits in milliseconds, so a
        // value of 15000 gives each fifteen seconds.
        okHttpClient.setConnectTimeout(bootstrap.getService("scpfe").getTimeout(), TimeUnit.MILLISECONDS);

        Retrofit adapter = new Retrofit.Builder()
                .baseUrl(bootstrap.getService("scpfe").getUrl())
                .addConverterFactory(GsonConverterFactory.create(gson))
                .client(okHttpClient)
                .build();

        this.apiService = adapter.create(ProfileService.class);
    }

    /**
     * The code is sent as a one-entry JSON object under key "Code".
     */
    public void activateProfile(String profileId, String deviceId, String code, Callback<Void> callback) {

        Bootstrap bootstrap = StaticClass.getMyBootstrap();
        HashMap<String, String> codeMap = new HashMap<>();
        codeMap.put("Code", code);

        // The device id travels in the X-Core-DeviceId header, not in the body.
        apiService.activateProfile(profileId, deviceId, codeMap, bootstrap.getAppClientId(), StaticClass.get_access_token()).enqueue(callback);
    }

    public void createProfile(ProfileCreate profile, Callback<Profile> callback) {
        Bootstrap bootstrap = StaticClass.getMyBootstrap();

        apiService.createProfile(profile, bootstrap.getAppClientId(), StaticClass.get_access_token()).enqueue(callback);
    }

    public void getAvatars(Callback<List<Avatar>> callback) {
        Bootstrap bootstrap = StaticClass.getMyBootstrap();

        apiService.getAvatars(bootstrap.getAppClientId(), StaticClass.get_access_token()).enqueue(callback);
    }

    public void getDeviceBootInfo(String deviceId, Callback<DeviceInfo> callback) {
        Bootstrap bootstrap = StaticClass.getMyBootstrap();

        apiService.getDeviceBootInfo(deviceId, bootstrap.getAppClientId(), StaticClass.get_access_token()).enqueue(callback);
    }

    public void getProfile(String profileId, Callback<Profile> callback) {

        Bootstrap bootstrap = StaticClass.getMyBootstrap();

        apiService.getProfile(profileId, bootstrap.getAppClientId(), StaticClass.get_access_token()).enqueue(callback);
    }

    public void setProfileFavouriteChannels(String profileId, ArrayList<FavChannel> favouriteChannels, Callback<Void> callback) {

        Bootstrap bootstrap = StaticClass.getMyBootstrap();

        // The one profile id fills both the URL path and the X-Core-ProfileId header.
        apiService.setProfileFavouriteChannels(profileId, profileId, favouriteChannels, bootstrap.getAppClientId(), StaticClass.get_access_token()).enqueue(callback);
    }

    public void updateProfile(String profileId, ProfileCreate profile, Callback<Profile> callback) {

        Bootstrap bootstrap = StaticClass.getMyBootstrap();

        // The target id goes in the path and the body has the same ProfileCreate shape as for
        // creation. A copy made with ProfileCreate(Profile) therefore resends the profile's
        // current nickname, type, avatar and pin.
        apiService.updateProfile(profileId, profile, bootstrap.getAppClientId(), StaticClass.get_access_token()).enqueue(callback);
    }
}
