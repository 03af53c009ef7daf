/*
 * Declares the Retrofit endpoints for content data. Each method maps to one HTTP request: path
 * segments come from @Path arguments, and client_id and access_token are appended as query
 * parameters. Calling a method only builds a Call; nothing is sent until the caller executes or
 * enqueues it, which ContentsWrapper does. The two genericPOST overloads take a full address
 * through @Url instead of a relative path, so the same interface can post to links taken from
 * server data.
 */
package pt.nos.sportingtv.services.contents;

import com.squareup.okhttp.RequestBody;

import java.util.ArrayList;
import java.util.List;

import pt.nos.sportingtv.services.entities.Action;
import pt.nos.sportingtv.services.entities.Content;
import pt.nos.sportingtv.services.entities.NodeItem;
import pt.nos.sportingtv.services.entities.Parameter;

import retrofit.Call;
import retrofit.http.Body;
import retrofit.http.GET;
import retrofit.http.Headers;
import retrofit.http.POST;
import retrofit.http.Path;
import retrofit.http.Query;
import retrofit.http.Url;

public interface ContentsService {

    /**
     * The body is passed as a prebuilt RequestBody, so no converter runs on it and the caller must
     * supply finished JSON text.
     */
    @Headers({"Content-Type: application/json"})
    @POST("contents/{contentId}/bookmark")
    Call<Void> bookmarkContent(
            @Path("contentId") String contentId,
            @Body RequestBody json,
            @Query("client_id") String client_id,
            @Query("access_token") String access_token
    );

    @GET("contents/{contentId}/actions")
    Call<List<Action>> getActions(
            @Path("contentId") String contentId,
            @Query("client_id") String client_id,
            @Query("access_token") String access_token
    );

    @GET("nodeItems/{nodeItemId}/detail")
    Call<NodeItem> getAggregatorNodes(
            @Path("nodeItemId") String nodeItemId,
            @Query("client_id") String client_id,
            @Query("access_token") String access_token
    );

    @GET("contents/{contentId}/detail")
    Call<Content> getDetail(
            @Path("contentId") String contentId,
            @Query("client_id") String client_id,
            @Query("access_token") String access_token
    );

    @GET("contents/{contentId}/grid/items")
    Call<List<NodeItem>> getGridItems(
            @Path("contentId") String contentId,
            @Query("client_id") String client_id,
            @Query("access_token") String access_token
    );

    @POST
    Call<Void> genericPOST(
            @Url String url,
            @Query("client_id") String client_id,
            @Query("access_token") String access_token
    );

    /**
     * The Retrofit instance's converter, Gson in ContentsWrapper, turns the parameter list into a
     * JSON array for the body.
     */
    @Headers({"Content-Type: application/json"})
    @POST
    Call<Void> genericPOST(
            @Url String url,
            @Body ArrayList<Parameter> parameters,
            @Query("client_id") String client_id,
            @Query("access_token") String access_token
    );
}
