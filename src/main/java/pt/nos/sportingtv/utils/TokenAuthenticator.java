/*
 * OkHttp authenticator that, on an authentication challenge, swaps the stored refresh token for
 * new tokens and retries the failed request with the access token in its query string. Endpoint,
 * client id and timeout come from the bootstrap in StaticClass, and new tokens are written back
 * there. After a successful refresh it also starts an async token-info call whose reply sets the
 * in-home gateway flag. The retry count is taken from the response chain, so the third failure in
 * a row stops the attempts.
 */
package pt.nos.sportingtv.utils;

import com.squareup.okhttp.Authenticator;
import com.squareup.okhttp.HttpUrl;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.Proxy;
import java.net.URL;

import org.json.JSONObject;

import pt.nos.sportingtv.StaticClass;
import pt.nos.sportingtv.services.generic.GenericWrapper;
import pt.nos.sportingtv.services.generic.entities.TokenInfoResponse;

import retrofit.Callback;
import retrofit.Retrofit;

public class TokenAuthenticator implements Authenticator {

    @Override
    public Request authenticate(Proxy proxy, Response response) throws IOException {

        // The first challenge counts 1 and one retry counts 2, so only a single retry is allowed.
        if(responseCount(response)>=2) {
            return null; // If we've failed 2 times, give up.
        }
        String refreshedAccessToken = "";
        try {
            // Without a bootstrap or a refresh token no refresh is tried; the token stays empty
            // and the original request is returned as it is.
            if(StaticClass.getMyBootstrap()!=null && StaticClass.get_refresh_token()!=null) {
                String refreshTokenUrl = StaticClass.getMyBootstrap().getOauth2Config().getRefreshtoken().getUrl();
                // Fills the {client_id} and {refresh_token} placeholders in the configured URL.
                refreshTokenUrl = refreshTokenUrl.replace("{client_id}", StaticClass.getMyBootstrap().getAppClientId()).replace("{refresh_token}", StaticClass.get_refresh_token());

                URL url_refreshtoken = new URL(refreshTokenUrl);
                HttpURLConnection urlConnection = (HttpURLConnection)url_refreshtoken.openConnection();

                // The timeout from the bootstrap config is cast to int and applied only to
                // connecting.
                urlConnection.setConnectTimeout((int) StaticClass.getMyBootstrap().getOauth2Config().getRefreshtoken().getTimeout());

                urlConnection.connect();
                int code = urlConnection.getResponseCode();

                // 200 and 201 read new tokens, 400 keeps the stored access token, and any other
                // code leaves the token empty.
                switch (code) {

                    case 201:
                    case 200:

                        BufferedReader bReader = new BufferedReader(new InputStreamReader(urlConnection.getInputStream()));
                        StringBuilder sResult = new StringBuilder();
                        String sTmp_refresh = "";
                        // Reads the whole body line by line before parsing it as JSON.
                        while ((sTmp_refresh = bReader.readLine()) != null) {
                            sResult.append(sTmp_refresh + "\n");
                        }
                        bReader.close();

                        JSONObject responseRefresh = new JSONObject(sResult.toString());

                        // org.json getString throws when a key is missing; the exception is caught
                        // below, and refreshedAccessToken keeps whatever was set before the throw.
                        refreshedAccessToken = responseRefresh.getString("access_token");
                        String refresh_token = responseRefresh.getString("refresh_token");
                        String refresh_token_expires_in = responseRefresh.getString("refresh_token_expires_in");

                        Log.d("REFRESH OK { expires_in: " + refresh_token_expires_in + " }");

                        if (refreshedAccessToken != null && refresh_token != null && refresh_token_expires_in != null) {

                            // Both tokens are saved before the token-info call, so later requests
                            // use the new access token.
                            StaticClass.set_access_token(refreshedAccessToken);
                            StaticClass.set_refresh_token(refresh_token);

                            if (StaticClass.getMyBootstrap() != null && StaticClass.getMyBootstrap().getOauth2Config() != null && StaticClass.getMyBootstrap().getOauth2Config().getTokeninfo() != null && StaticClass.getMyBootstrap().getOauth2Config().getTokeninfo().getUrl() != null) {

                                String tokenInfoUrl =StaticClass.getMyBootstrap().getOauth2Config().getTokeninfo().getUrl();

                                GenericWrapper wrapper = new GenericWrapper();

                                // Runs asynchronously; authenticate returns without waiting for
                                // it, and a failure is ignored.
                                wrapper.getTokenInfoResponse(tokenInfoUrl, new Callback<TokenInfoResponse>() {
                                    @Override
                                    public void onResponse(retrofit.Response<TokenInfoResponse> response, Retrofit retrofit) {

                                        if (response.body() == null)
                                            return;
                                        StaticClass.setInHomeGateway(response.body().inHomeGateway());
                                    }

                                    @Override
                                    public void onFailure(Throwable t) {

                                    }
                                });
                            }
                        }

                        // Re-read from StaticClass, so the retry uses whatever access token is
                        // stored at this point.
                        refreshedAccessToken = StaticClass.get_access_token();

                        break;
                    case 400:
                        refreshedAccessToken = StaticClass.get_access_token();
                        break;
                    default:
                        refreshedAccessToken = "";
                }
            }
        } catch (Exception e) {

        }

        // Any old access_token parameter is removed first, so the retried URL holds only one.
        if(!"".equals(refreshedAccessToken)){
            // Add the refreshed token to the failed request and proceed.
            HttpUrl newHttpUrl = response.request().httpUrl().newBuilder()
                    .removeAllQueryParameters("access_token")
                    .addQueryParameter("access_token", refreshedAccessToken)
                    .build();
            // Builds a copy of the failed request with the new URL.
            return response.request().newBuilder().url(newHttpUrl).build();
        }
        else
            return response.request();
    }

    @Override public Request authenticateProxy(Proxy proxy, Response response) throws IOException {
        // Proxy challenges are not handled; null tells OkHttp to give up on them.
        return null;
    }

    // If there have been multiple failed attempts, we need to give up
    private static int responseCount(Response response) {
        // Counts this response plus every earlier one linked through priorResponse.
        int result = 1;
        while((response = response.priorResponse()) != null) {
            result++;
        }
        return result;
    }
}
