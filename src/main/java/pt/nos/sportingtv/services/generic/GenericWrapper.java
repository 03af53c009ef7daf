/*
 * Builds one GenericService over a TLS client that carries a TokenAuthenticator, then runs its two
 * GETs asynchronously and hands each result to the caller's Callback. getTokenInfoResponse first
 * fills {client_id} and {access_token} from StaticClass, so a bootstrap must be loaded and a token
 * stored before it is called.
 */
package pt.nos.sportingtv.services.generic;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.logging.HttpLoggingInterceptor;

import java.util.concurrent.TimeUnit;

import pt.nos.sportingtv.StaticClass;
import pt.nos.sportingtv.services.generic.entities.Bootstrap;
import pt.nos.sportingtv.services.generic.entities.TokenInfoResponse;
import pt.nos.sportingtv.utils.Constants;
import pt.nos.sportingtv.utils.Log;
import pt.nos.sportingtv.utils.TokenAuthenticator;
import pt.nos.sportingtv.utils.network.OkHttpUtils;

import retrofit.Call;
import retrofit.Callback;
import retrofit.GsonConverterFactory;
import retrofit.Retrofit;

public class GenericWrapper {
    private final GenericService apiService;

    public GenericWrapper() {

        Gson gson = new GsonBuilder()
                .create();

        TokenAuthenticator mTokenAuthenticator = new TokenAuthenticator();

        OkHttpClient okHttpClient = OkHttpUtils.getHttpTls12Client();
        // OkHttp consults this authenticator when a response demands credentials (401 or 407).
        okHttpClient.setAuthenticator(mTokenAuthenticator);

        if (Constants.HTTP_REQUEST_DEBUG) {
            // add logging as last interceptor
            HttpLoggingInterceptor httpLoggingInterceptor = new HttpLoggingInterceptor();
            httpLoggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
            okHttpClient.interceptors().add(httpLoggingInterceptor);
        }

        // Both calls pass @Url, so the base URL only matters when the passed URL is relative.
        Retrofit client = new Retrofit.Builder()
                .baseUrl(Constants.BOOTSTRAP_URL)
                .addConverterFactory(GsonConverterFactory.create(gson))
                .client(okHttpClient)
                .build();

        // These timeouts are set after build(), but on the same client object that was handed to
        // the builder.
        okHttpClient.setReadTimeout(60000L, TimeUnit.MILLISECONDS);
        okHttpClient.setConnectTimeout(60000L, TimeUnit.MILLISECONDS);

        apiService = client.create(GenericService.class);
    }

    public void getBootstrap(String url, Callback<Bootstrap> callback) {
        Log.d("OkHttp", "BOOTSTRAP_URL = " + url);
        Call<Bootstrap> call = apiService.getBootstrap(url);
        // enqueue returns at once, and the callback runs when the response or a failure arrives.
        call.enqueue(callback);
    }

    public void getTokenInfoResponse(String url, Callback<TokenInfoResponse> callback) {

        // replaceAll treats the value as a replacement pattern, so a $ or a backslash in it is
        // interpreted rather than copied.
        url = url.replaceAll("\\{client_id\\}", StaticClass.getMyBootstrap().getAppClientId());
        // logged before the access token is filled in
        Log.d("OkHttp", "getTokenInfoResponse = " + url);
        url = url.replaceAll("\\{access_token\\}", StaticClass.get_access_token());

        Call<TokenInfoResponse> call = apiService.getTokenInfoResponse(url);
        call.enqueue(callback);
    }
}
