/*
 * Builds a Retrofit client for ChannelsService whose base URL and timeouts come from the "scpfe"
 * service entry of the shared Bootstrap, then fetches the channel list asynchronously. The
 * constructor reads StaticClass.getMyBootstrap(), so the bootstrap must be loaded before a wrapper
 * is created. getChannels reads it again on each call for the client id and pairs that with the
 * current access token. Results reach the caller's Callback through enqueue, with Gson mapping the
 * JSON to Channel objects.
 */
package pt.nos.sportingtv.services.channels;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.logging.HttpLoggingInterceptor;

import java.util.List;
import java.util.concurrent.TimeUnit;

import pt.nos.sportingtv.StaticClass;
import pt.nos.sportingtv.services.channels.entities.Channel;
import pt.nos.sportingtv.services.generic.entities.Bootstrap;
import pt.nos.sportingtv.utils.Constants;
import pt.nos.sportingtv.utils.TokenAuthenticator;
import pt.nos.sportingtv.utils.network.OkHttpUtils;

import retrofit.Callback;
import retrofit.GsonConverterFactory;
import retrofit.Retrofit;

/**
 * Consume channels
 */
public class ChannelsWrapper {

    private final ChannelsService apiService;

    public ChannelsWrapper() {

        Gson gson = new GsonBuilder().create();
        TokenAuthenticator tokenAuthenticator = new TokenAuthenticator();

        OkHttpClient client = OkHttpUtils.getHttpTls12Client();
        // OkHttp calls the authenticator when a response demands authentication, such as a 401
        // challenge.
        client.setAuthenticator(tokenAuthenticator);

        if (Constants.INTERCEPTOR != null) {
            client.interceptors().add(Constants.INTERCEPTOR);
        }

        if (Constants.HTTP_REQUEST_DEBUG) {
            HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor();
            interceptor.setLevel(HttpLoggingInterceptor.Level.BASIC);
            client.interceptors().add(interceptor);
        }

        Bootstrap bootstrap = StaticClass.getMyBootstrap();
        // One timeout value in milliseconds bounds both reading and connecting; for example, 30000
        // allows 30 seconds for each.
        client.setReadTimeout(bootstrap.getService("scpfe").getTimeout(), TimeUnit.MILLISECONDS);
        client.setConnectTimeout(bootstrap.getService("scpfe").getTimeout(), TimeUnit.MILLISECONDS);

        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(bootstrap.getService("scpfe").getUrl())
                .addConverterFactory(GsonConverterFactory.create(gson))
                .client(client)
                .build();

        apiService = retrofit.create(ChannelsService.class);
    }

    /**
     * @param callback
     * @description Get channel list
     */
    public void getChannels(Callback<List<Channel>> callback) {

        /** Start Call */
        Bootstrap bootstrap = StaticClass.getMyBootstrap();
        // The token is read at call time, so a token replaced after construction is still the one
        // sent.
        apiService.getChannels(bootstrap.getAppClientId(), StaticClass.get_access_token()).enqueue(callback);
    }

}
