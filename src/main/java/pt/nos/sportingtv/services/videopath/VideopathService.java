/*
 * Declares the request for one asset's HLS video path; VideopathWrapper supplies credentials and
 * enqueues it.
 */
package pt.nos.sportingtv.services.videopath;

import pt.nos.sportingtv.services.videopath.entities.Videopath;

import retrofit.Call;
import retrofit.http.GET;
import retrofit.http.Path;
import retrofit.http.Query;

/**
 * Retrofit interface describing the Videopath request.
 */
public interface VideopathService {

	/**
	 * The asset id fills the path segment, and credentials go as query parameters.
	 */
	@GET("assets/{assetId}/video/hls/path")
	Call<Videopath> getVideopath(@Path("assetId") String assetId, @Query("client_id") String clientId, @Query("access_token") String accessToken);

}
