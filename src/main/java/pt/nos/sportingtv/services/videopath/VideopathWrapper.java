package pt.nos.sportingtv.services.videopath;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.logging.HttpLoggingInterceptor;

import java.util.concurrent.TimeUnit;

import pt.nos.sportingtv.StaticClass;
import pt.nos.sportingtv.services.generic.entities.Bootstrap;
import pt.nos.sportingtv.services.videopath.entities.Videopath;
import pt.nos.sportingtv.utils.Constants;
import pt.nos.sportingtv.utils.TokenAuthenticator;
import pt.nos.sportingtv.utils.network.OkHttpUtils;

import retrofit.Call;
import retrofit.Callback;
import retrofit.GsonConverterFactory;
import retrofit.Retrofit;

/**
 * This class is responsible for instantiating a VideopathService and performing requests.
 */
public class VideopathWrapper {

	private final VideopathService apiService;
	private final Context context;

	/**
	 * Constructor of the class <br>
	 * Instantiates a new apiService with a url that will be requested.
	 */
	public VideopathWrapper(Context context) {
		Gson gson;

		GsonBuilder gsonBuilder = new GsonBuilder();
		gson = gsonBuilder.create();
		// Kept for the lifetime of the wrapper, which holds a reference to this Context.
		this.context = context;

		TokenAuthenticator tokenAuthenticator = new TokenAuthenticator();

		OkHttpClient httpClient =  OkHttpUtils.getHttpTls12Client();

		httpClient.setAuthenticator(tokenAuthenticator);

		if (Constants.INTERCEPTOR != null) // add interceptor to test manually
			httpClient.interceptors().add(Constants.INTERCEPTOR);

		if (Constants.HTTP_REQUEST_DEBUG) {
			HttpLoggingInterceptor logging = new HttpLoggingInterceptor();
			// BODY logs full request and response bodies, unlike the BASIC level in the other
			// wrappers.
			logging.setLevel(HttpLoggingInterceptor.Level.BODY);
			httpClient.interceptors().add(logging);
		}

		Bootstrap bootstrap = StaticClass.getMyBootstrap();
		// Timeout value from the bootstrap, read as milliseconds for both read and connect.
		httpClient.setReadTimeout(bootstrap.getService("scpfe").getTimeout(), TimeUnit.MILLISECONDS);
		httpClient.setConnectTimeout(bootstrap.getService("scpfe").getTimeout(), TimeUnit.MILLISECONDS);


		Retrofit retrofit = new Retrofit.Builder()
				.baseUrl(bootstrap.getService("scpfe").getUrl())
				.addConverterFactory(GsonConverterFactory.create(gson))
				.client(httpClient)
				.build();

		apiService = retrofit.create(VideopathService.class);
	}

	/**
	 * Performs a Call with a Callback in order to handle its response.
	 * @param assetId The id of the asset whose video path is requested
	 * @param callback Callback that should be executed when the request's response is received
	 */
	public void getVideopath(String assetId, Callback<Videopath> callback) {
		Bootstrap bootstrap = StaticClass.getMyBootstrap();
		// The return value is not used.
		StaticClass.getProfile();
		// The token is taken at request time from StaticClass.
		Call<Videopath> getVideopathCall = apiService.getVideopath(assetId, bootstrap.getAppClientId(),  StaticClass.get_access_token());
		getVideopathCall.enqueue(callback);
	}

}
