/*
 * Declares the Retrofit endpoints for profile management: activating, creating, reading and
 * updating a profile, listing avatars, reading device boot info and setting favourite channels.
 * Relative paths resolve against the base URL that ProfileWrapper gives the Retrofit builder.
 * Every method takes client_id and access_token, which Retrofit appends as query parameters. Each
 * method returns an unexecuted Call that the wrapper enqueues.
 */
package pt.nos.sportingtv.services.profile;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import pt.nos.sportingtv.services.entities.DeviceInfo;
import pt.nos.sportingtv.services.entities.Profile;
import pt.nos.sportingtv.services.profile.entities.Avatar;
import pt.nos.sportingtv.services.profile.entities.FavChannel;
import pt.nos.sportingtv.services.profile.entities.ProfileCreate;

import retrofit.Call;
import retrofit.http.Body;
import retrofit.http.GET;
import retrofit.http.Header;
import retrofit.http.Headers;
import retrofit.http.POST;
import retrofit.http.PUT;
import retrofit.http.Path;
import retrofit.http.Query;

public interface ProfileService {

    /**
     * The {profileId} segment is filled from profileId, and the Gson converter writes the HashMap
     * body as a JSON object. With Call<Void>, the response body is not read into any type.
     */
    @POST("profiles/{profileId}/activate")
    @Headers("Content-Type: application/json")
    Call<Void> activateProfile(@Path("profileId") String profileId, @Header("X-Core-DeviceId") String authDeviceId, @Body HashMap<String, String> code, @Query("client_id") String client_id, @Query("access_token") String access_token);

    @POST("profiles")
    @Headers("Content-Type: application/json")
    Call<Profile> createProfile(@Body ProfileCreate profileCreate, @Query("client_id") String client_id, @Query("access_token") String access_token);

    @GET("avatars")
    Call<List<Avatar>> getAvatars(@Query("client_id") String client_id, @Query("access_token") String access_token);

    @GET("users/me/profile/info")
    Call<DeviceInfo> getDeviceBootInfo(@Header("X-Core-DeviceId") String authDeviceId, @Query("client_id") String client_id, @Query("access_token") String access_token);

    @GET("profiles/{profileId}")
    Call<Profile> getProfile(@Path("profileId") String profileId, @Query("client_id") String client_id, @Query("access_token") String access_token);

    /**
     * The list body becomes a JSON array of FavChannel objects. The X-Core-ProfileId header is
     * separate from the path id, although the wrapper passes the same value to both.
     */
    @PUT("profiles/{profileId}/favouriteChannels/set")
    @Headers("Content-Type: application/json")
    Call<Void> setProfileFavouriteChannels(@Path("profileId") String profile, @Header("X-Core-ProfileId") String profileCoreId, @Body ArrayList<FavChannel> favouriteChannels, @Query("client_id") String client_id, @Query("access_token") String access_token);

    @PUT("profiles/{profileId}")
    @Headers("Content-Type: application/json")
    Call<Profile> updateProfile(@Path("profileId") String profileId, @Body ProfileCreate profileCreate, @Query("client_id") String client_id, @Query("access_token") String access_token);
}
