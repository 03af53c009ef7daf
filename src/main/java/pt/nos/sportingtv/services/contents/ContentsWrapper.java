/*
 * Wraps ContentsService so callers pass only ids and a callback. The constructor builds one OkHttp
 * client and one Retrofit instance from the bootstrap service entry "scpfe", which supplies the
 * base URL and timeout. Each public method adds the app client id and the current access token,
 * then enqueues the call, so results arrive only through the supplied Retrofit Callback. The two
 * genericPOST methods build a separate Retrofit around the same client for each request so they
 * can reach any path under that service. StaticClass.getMyBootstrap() must already hold a
 * bootstrap when the constructor or any method runs, because it is dereferenced without a check.
 */
package pt.nos.sportingtv.services.contents;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.logging.HttpLoggingInterceptor;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import pt.nos.sportingtv.StaticClass;
import pt.nos.sportingtv.services.entities.Action;
import pt.nos.sportingtv.services.entities.Content;
import pt.nos.sportingtv.services.entities.NodeItem;
import pt.nos.sportingtv.services.entities.Parameter;
import pt.nos.sportingtv.services.generic.entities.Bootstrap;
import pt.nos.sportingtv.utils.Constants;
import pt.nos.sportingtv.utils.Log;
import pt.nos.sportingtv.utils.TokenAuthenticator;
import pt.nos.sportingtv.utils.network.OkHttpUtils;

import retrofit.Call;
import retrofit.Callback;
import retrofit.GsonConverterFactory;
import retrofit.Retrofit;

public class ContentsWrapper {

    /**
     * Built once in the constructor and used by every method except the two genericPOST overloads.
     */
    private final ContentsService apiService;
    /**
     * Kept as a field so genericPOST requests reuse the same authenticator, timeouts and
     * interceptors.
     */
    private final OkHttpClient client;
    private final Gson gson = new GsonBuilder().create();

    public ContentsWrapper() {

        // OkHttp consults this authenticator when a response demands authentication.
        TokenAuthenticator authenticator = new TokenAuthenticator();

        client = OkHttpUtils.getHttpTls12Client();
        client.setAuthenticator(authenticator);

        // The shared interceptor is optional. It is added before the logging interceptor, so
        // logged requests already show its changes.
        if(Constants.INTERCEPTOR != null)
            client.interceptors().add(Constants.INTERCEPTOR);

        Bootstrap bootstrap = StaticClass.getMyBootstrap();
        // The same service timeout is applied to both reading and connecting, interpreted as
        // milliseconds.
        client.setReadTimeout(bootstrap.getService("scpfe").getTimeout(), TimeUnit.MILLISECONDS);
        client.setConnectTimeout(bootstrap.getService("scpfe").getTimeout(), TimeUnit.MILLISECONDS);

        // Body-level logging prints full requests and responses, so it is added only when the
        // debug flag is on.
        if (Constants.HTTP_REQUEST_DEBUG) {
            Log.d("OkHttp", "BASEURL = " + bootstrap.getService("scpfe").getUrl());
            HttpLoggingInterceptor logging = new HttpLoggingInterceptor();
            logging.setLevel(HttpLoggingInterceptor.Level.BODY);
            client.interceptors().add(logging);
        }

        Retrofit mRetrofit = new Retrofit.Builder()
                .baseUrl(bootstrap.getService("scpfe").getUrl())
                .addConverterFactory(GsonConverterFactory.create(gson))
                .client(client)
                .build();

        apiService = mRetrofit.create(ContentsService.class);
    }

    private String removeLast(String string) {
        if (string.length() > 0)
            string = string.substring( 0, string.length()-1);
        return string;
    }

    public void bookmarkContent(String contentId, int lastBookmarkTime, Callback<Void> callback) {
        Bootstrap bootstrap = StaticClass.getMyBootstrap();
        // The JSON is built by concatenation; a lastBookmarkTime of 120 gives {"Bookmark":120}.
        String message = "{\"Bookmark\":" + lastBookmarkTime + "}";
        RequestBody json = RequestBody.create(MediaType.parse("application/json"), message);
        // The client id and token are read from StaticClass at each call rather than cached, so
        // the values current at request time are sent.
        Call<Void> call = apiService.bookmarkContent(contentId, json, bootstrap.getAppClientId(), StaticClass.get_access_token());
        call.enqueue(callback);
    }

    public void genericPOST(String url, ArrayList<Parameter> parameters, Callback<Void> callback) {
        Bootstrap bootstrap = StaticClass.getMyBootstrap();
        Retrofit mRetrofit = new Retrofit.Builder()
                .baseUrl(removeLast(bootstrap.getService("scpfe").getUrl()) + url + "/")
                .addConverterFactory(GsonConverterFactory.create(gson))
                .client(client)
                .build();

        Log.d("OkHttp", "BASEURL POST = " + removeLast(bootstrap.getService("scpfe").getUrl()) + url + "/");
        ContentsService apiService = mRetrofit.create(ContentsService.class);
        Call<Void> call = apiService.genericPOST(removeLast(bootstrap.getService("scpfe").getUrl()) + url, parameters, bootstrap.getAppClientId(), StaticClass.get_access_token());
        call.enqueue(callback);
    }

    /**
     * Builds the address the same way as the overload above, but the POST carries no parameter
     * body.
     */
    public void genericPOST(String url, Callback<Void> callback) {
        Bootstrap bootstrap = StaticClass.getMyBootstrap();
        Retrofit mRetrofit = new Retrofit.Builder()
                .baseUrl(removeLast(bootstrap.getService("scpfe").getUrl()) + url + "/")
                .addConverterFactory(GsonConverterFactory.create(gson))
                .client(client)
                .build();

        Log.d("OkHttp", "BASEURL POST = " + removeLast(bootstrap.getService("scpfe").getUrl()) + url + "/");
        ContentsService apiService = mRetrofit.create(ContentsService.class);
        Call<Void> call = apiService.genericPOST(removeLast(bootstrap.getService("scpfe").getUrl()) + url, bootstrap.getAppClientId(), StaticClass.get_access_token());
        call.enqueue(callback);
    }

    public void getActions(String contentId, Callback<List<Action>> callback) {
        Bootstrap bootstrap = StaticClass.getMyBootstrap();
        Call<List<Action>> call = apiService.getActions(contentId, bootstrap.getAppClientId(), StaticClass.get_access_token());
        call.enqueue(callback);
    }

    public void getAggregatorNodes(String nodeItemId, Callback<NodeItem> callback) {
        Bootstrap bootstrap = StaticClass.getMyBootstrap();
        Call<NodeItem> call = apiService.getAggregatorNodes(nodeItemId, bootstrap.getAppClientId(), StaticClass.get_access_token());
        call.enqueue(callback);
    }

    public void getDetail(String contentId, Callback<Content> callback) {
        Bootstrap bootstrap = StaticClass.getMyBootstrap();
        Call<Content> call = apiService.getDetail(contentId, bootstrap.getAppClientId(), StaticClass.get_access_token());
        call.enqueue(callback);
    }

    /**
     * The callback receives the grid's NodeItem list as Gson converts it.
     */
    public void getGridItems(String contentId, Callback<List<NodeItem>> callback) {
        Bootstrap bootstrap = StaticClass.getMyBootstrap();
        Call<List<NodeItem>> call = apiService.getGridItems(contentId, bootstrap.getAppClientId(), StaticClass.get_access_token());
        call.enqueue(callback);
    }
}
