package pt.nos.sportingtv.services.store;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.logging.HttpLoggingInterceptor;

import java.util.List;
import java.util.concurrent.TimeUnit;

import pt.nos.sportingtv.StaticClass;
import pt.nos.sportingtv.services.entities.NodeItem;
import pt.nos.sportingtv.services.generic.entities.Bootstrap;
import pt.nos.sportingtv.utils.Constants;
import pt.nos.sportingtv.utils.TokenAuthenticator;
import pt.nos.sportingtv.utils.network.OkHttpUtils;

import retrofit.Call;
import retrofit.Callback;
import retrofit.GsonConverterFactory;
import retrofit.Retrofit;

/**
 * This class is responsible for instantiating a StoreService and performing requests.
 */
public class StoreWrapper {

	/**
	 * Built with the same client setup as the other wrappers: bootstrap "scpfe" URL and timeout,
	 * token authenticator, and optional interceptors.
	 */
	private final StoreService apiService;

	/**
	 * Constructor of the class <br>
	 * Instantiates a new apiService with a url that will be requested.
	 */
	public StoreWrapper() {
		Gson gson;

		GsonBuilder gsonBuilder = new GsonBuilder();
		gson = gsonBuilder.create();

		TokenAuthenticator tokenAuthenticator = new TokenAuthenticator();

		OkHttpClient httpClient =  OkHttpUtils.getHttpTls12Client();

		httpClient.setAuthenticator(tokenAuthenticator);

		if (Constants.INTERCEPTOR != null) // add interceptor to test manually
			httpClient.interceptors().add(Constants.INTERCEPTOR);

		if (Constants.HTTP_REQUEST_DEBUG) {
			HttpLoggingInterceptor logging = new HttpLoggingInterceptor();
			logging.setLevel(HttpLoggingInterceptor.Level.BASIC);
			httpClient.interceptors().add(logging);
		}

		// Requires the bootstrap to hold an "scpfe" service before this constructor runs.
		Bootstrap bootstrap = StaticClass.getMyBootstrap();
		httpClient.setReadTimeout(bootstrap.getService("scpfe").getTimeout(), TimeUnit.MILLISECONDS);
		httpClient.setConnectTimeout(bootstrap.getService("scpfe").getTimeout(), TimeUnit.MILLISECONDS);


		Retrofit retrofit = new Retrofit.Builder()
				.baseUrl(bootstrap.getService("scpfe").getUrl())
				.addConverterFactory(GsonConverterFactory.create(gson))
				.client(httpClient)
				.build();

		apiService = retrofit.create(StoreService.class);
	}

	/**
	 * Performs a Call with a Callback in order to handle its response.
	 * @param nodeItemId The id of the node item whose children are retrieved
	 * @param callback Callback that should be executed when the request's response is received
	 */
	public void getChildItems(String nodeItemId, Callback<NodeItem> callback) {
		Bootstrap bootstrap = StaticClass.getMyBootstrap();
		// Credentials are read when each call is made, so a refreshed token is picked up without
		// building a new wrapper.
		Call<NodeItem> getChildItemsCall = apiService.getChildItems(nodeItemId, bootstrap.getAppClientId(), StaticClass.get_access_token());
		getChildItemsCall.enqueue(callback);
	}

	/**
	 * Performs a Call with a Callback in order to handle its response.
	 * @param callback Callback that should be executed when the request's response is received
	 */
	public void getRootItems(Callback<List<NodeItem>> callback) {
		Bootstrap bootstrap = StaticClass.getMyBootstrap();
		// The callback runs once, with either the parsed list or the failure.
		Call<List<NodeItem>> getRootItemsCall = apiService.getRootItems(bootstrap.getAppClientId(), StaticClass.get_access_token());
		getRootItemsCall.enqueue(callback);
	}

}
