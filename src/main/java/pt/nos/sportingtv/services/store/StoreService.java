/*
 * Declares the store requests; StoreWrapper adds the client id and access token and enqueues each
 * call with a callback.
 */
package pt.nos.sportingtv.services.store;

import java.util.List;

import pt.nos.sportingtv.services.entities.NodeItem;

import retrofit.Call;
import retrofit.http.GET;
import retrofit.http.Path;
import retrofit.http.Query;

/**
 * Retrofit interface describing the Store requests.
 */
public interface StoreService {

	@GET("store/root/items")
	Call<List<NodeItem>> getRootItems(@Query("client_id") String clientId, @Query("access_token") String accessToken);

	/**
	 * The id fills the path segment, and the reply is one NodeItem rather than a list.
	 */
	@GET("store/{nodeItemId}/children/items")
	Call<NodeItem> getChildItems(@Path("nodeItemId") String nodeItemId, @Query("client_id") String clientId, @Query("access_token") String accessToken);

}
