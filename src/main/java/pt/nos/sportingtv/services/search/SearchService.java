/*
 * Declares the search request; SearchWrapper fills in the client id and access token from the
 * bootstrap and enqueues it.
 */
package pt.nos.sportingtv.services.search;

import pt.nos.sportingtv.services.search.entities.Search;

import retrofit.Call;
import retrofit.http.GET;
import retrofit.http.Query;

/**
 * Retrofit interface describing the Search request.
 */
public interface SearchService {

	/**
	 * Each argument becomes a query parameter, and Gson maps the reply into Search.
	 */
	@GET("search/items")
	Call<Search> search(@Query("keyword") String keyword, @Query("criteria") String criteria, @Query("expand") String expand, @Query("client_id") String clientId, @Query("access_token") String accessToken);

}
