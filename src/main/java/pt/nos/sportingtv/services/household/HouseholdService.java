/*
 * Declares the Retrofit interface for the household backend and for set-top boxes reached by
 * absolute URL. Each method returns an unstarted Call that the caller must enqueue or execute. The
 * household endpoints put the household id and device id in the path, the profile id in a header,
 * and the client id and access token in the query. The two iris methods take a full URL through
 * @Url and send only the client id.
 */
package pt.nos.sportingtv.services.household;

import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.ResponseBody;

import java.util.List;

import pt.nos.sportingtv.services.household.entities.HouseholdDevice;
import pt.nos.sportingtv.services.household.entities.SyncResponse;

import retrofit.Call;
import retrofit.http.Body;
import retrofit.http.GET;
import retrofit.http.Header;
import retrofit.http.Headers;
import retrofit.http.POST;
import retrofit.http.Path;
import retrofit.http.Query;
import retrofit.http.Url;

public interface HouseholdService {

    @GET("households/{householdId}/devices")
    Call<List<HouseholdDevice>> getDevices(@Path("householdId") String householdId,
                                           @Header("X-Core-ProfileId") String profileId,
                                           @Query("client_id") String appClientId,
                                           @Query("access_token") String _token
    );

    @GET()
    Call<ResponseBody> irisDiscovery(@Url String url,
                                     @Query("client_id") String appClientId);

    /**
     * These fixed headers mark the request as a SOAP PushNotification command, so every
     * irisSendAction request carries them whatever the body holds.
     */
    @Headers({
            "Content-Type: text/xml; charset=\"utf-8\"",
            "SoapAction: \"urn:schemas-nds-com:service:Command:1#PushNotification\""
    })
    @POST()
    Call<ResponseBody> irisSendAction(@Url String url,
                                      @Body RequestBody action,
                                      @Query("client_id") String appClientId);

    /**
     * Call<Void> discards any response body, so success can only be judged from the HTTP status.
     */
    @Headers("Content-Type: application/json")
    @POST("households/{householdId}/devices/{deviceId}/notifications/push")
    Call<Void> push(@Path("householdId") String householdId,
                    @Path("deviceId") String deviceId,
                    @Header("X-Core-ProfileId") String profileId,
                    @Query("client_id") String appClientId,
                    @Query("access_token") String _token
    );

    /**
     * The SyncResponse is built by the Gson converter that was registered when the Retrofit
     * instance was made.
     */
    @GET("households/{householdId}/devices/{deviceId}/sync")
    Call<SyncResponse> sync(@Path("householdId") String householdId,
                            @Path("deviceId") String deviceId,
                            @Header("X-Core-ProfileId") String profileId,
                            @Query("client_id") String appClientId,
                            @Query("access_token") String _token
    );

}
