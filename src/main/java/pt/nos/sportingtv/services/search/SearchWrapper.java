package pt.nos.sportingtv.services.search;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.logging.HttpLoggingInterceptor;

import java.util.concurrent.TimeUnit;

import pt.nos.sportingtv.StaticClass;
import pt.nos.sportingtv.services.generic.entities.Bootstrap;
import pt.nos.sportingtv.services.search.entities.Search;
import pt.nos.sportingtv.utils.Constants;
import pt.nos.sportingtv.utils.Log;
import pt.nos.sportingtv.utils.TokenAuthenticator;
import pt.nos.sportingtv.utils.network.OkHttpUtils;

import retrofit.Call;
import retrofit.Callback;
import retrofit.GsonConverterFactory;
import retrofit.Retrofit;

/**
 * This class is responsible for instantiating a SearchService and performing requests.
 */
public class SearchWrapper {

	private final SearchService apiService;

	/**
	 * Constructor of the class <br>
	 * Instantiates a new apiService with a url that will be requested.
	 */
	public SearchWrapper() {
		Gson gson;

		GsonBuilder gsonBuilder = new GsonBuilder();
		gson = gsonBuilder.create();

		Log.d("dio", "inside searchwrapper: ");

		TokenAuthenticator tokenAuthenticator = new TokenAuthenticator();

		OkHttpClient httpClient = OkHttpUtils.getHttpTls12Client();

		// The authenticator is asked for new credentials when the server answers with an
		// authentication challenge.
		httpClient.setAuthenticator(tokenAuthenticator);

		// Added before the logging interceptor, so the interceptors run in that order on each
		// request.
		if (Constants.INTERCEPTOR != null) // add interceptor to test manually
			httpClient.interceptors().add(Constants.INTERCEPTOR);

		if (Constants.HTTP_REQUEST_DEBUG) {
			HttpLoggingInterceptor logging = new HttpLoggingInterceptor();
			// BASIC logs request and response lines only, not bodies.
			logging.setLevel(HttpLoggingInterceptor.Level.BASIC);
			httpClient.interceptors().add(logging);
		}

		// Needs the bootstrap already loaded, with an "scpfe" service entry; the constructor reads
		// it three times and cannot run without it.
		Bootstrap bootstrap = StaticClass.getMyBootstrap();
		// The bootstrap timeout is taken as milliseconds and applies to both reading and
		// connecting.
		httpClient.setReadTimeout(bootstrap.getService("scpfe").getTimeout(), TimeUnit.MILLISECONDS);
		httpClient.setConnectTimeout(bootstrap.getService("scpfe").getTimeout(), TimeUnit.MILLISECONDS);


		Retrofit retrofit = new Retrofit.Builder()
				.baseUrl(bootstrap.getService("scpfe").getUrl())
				.addConverterFactory(GsonConverterFactory.create(gson))
				.client(httpClient)
				.build();

		// Retrofit builds the SearchService implementation from the annotations of the interface.
		apiService = retrofit.create(SearchService.class);
	}

	/**
	 * Performs a Call with a Callback in order to handle its response.
	 * @param keyword The keyword to search
	 * @param criteria The criteria to be used in search
	 * @param expand The expand value sent with the request
	 * @param callback Callback that should be executed when the request's response is received
	 */
	public void search(String keyword, String criteria, String expand, Callback<Search> callback) {
		Bootstrap bootstrap = StaticClass.getMyBootstrap();
		// Client id and access token are read at call time, not in the constructor, so each
		// request carries the token held in StaticClass when it is sent.
		Call<Search> searchCall = apiService.search(keyword, criteria, expand, bootstrap.getAppClientId(), StaticClass.get_access_token());
		// Asynchronous: returns at once, and the callback receives either the parsed Search or the
		// failure.
		searchCall.enqueue(callback);
	}

}
