/*
 * Declares Retrofit GETs that fetch a bootstrap or token-info body from a URL the caller supplies.
 */
package pt.nos.sportingtv.services.generic;

import pt.nos.sportingtv.services.generic.entities.Bootstrap;
import pt.nos.sportingtv.services.generic.entities.TokenInfoResponse;

import retrofit.Call;
import retrofit.http.GET;
import retrofit.http.Url;

/**
 * Service to execute HTTP request.
 */
public interface GenericService {
    @GET
    Call<Bootstrap> getBootstrap(@Url String url);

    @GET
    Call<TokenInfoResponse> getTokenInfoResponse(@Url String url);
}
