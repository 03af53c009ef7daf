/*
 * Declares the single schedule query endpoint. Retrofit writes the channel string, both date
 * strings, the boolean as true or false, and the credentials as query parameters.
 */
package pt.nos.sportingtv.services.schedule;

import java.util.List;

import pt.nos.sportingtv.services.entities.Content;

import retrofit.Call;
import retrofit.http.GET;
import retrofit.http.Query;

public interface ScheduleService {

    //range/contents?channels=[channelIds[]]&minDate=[initialDate]&maxDate=[finalDate]&isDateInclusive=[onOff]
    @GET("schedule/range/contents")
    Call<List<Content>> range(@Query("channels") String channels, @Query("minDate") String minDate, @Query("maxDate") String maxDate, @Query("isDateInclusive") boolean isDateInclusive, @Query("client_id") String client_id, @Query("access_token") String access_token);
}
