/*
 * Retrofit interface declaring a GET on the relative path "channels" that returns a list of
 * Channel objects, with client_id and access_token sent as query parameters.
 */
package pt.nos.sportingtv.services.channels;

import java.util.List;

import pt.nos.sportingtv.services.channels.entities.Channel;

import retrofit.Call;
import retrofit.http.GET;
import retrofit.http.Query;

public interface ChannelsService {

    @GET("channels")
    Call<List<Channel>> getChannels(
            @Query("client_id") String clientId,
            @Query("access_token") String acessTocken);


}
