/*
 * Builds a Retrofit client for schedule queries and turns Date bounds into formatted strings
 * before enqueuing a range request. As in the profile wrapper, the constructor fixes the base URL
 * and timeouts from the bootstrap once. The range method re-reads the client id and access token
 * on each call. The list of contents, or the failure, is delivered only through the callback.
 */
package pt.nos.sportingtv.services.schedule;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.logging.HttpLoggingInterceptor;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

import pt.nos.sportingtv.StaticClass;
import pt.nos.sportingtv.services.entities.Content;
import pt.nos.sportingtv.services.generic.entities.Bootstrap;
import pt.nos.sportingtv.utils.Constants;
import pt.nos.sportingtv.utils.Log;
import pt.nos.sportingtv.utils.TokenAuthenticator;
import pt.nos.sportingtv.utils.network.OkHttpUtils;

import retrofit.Callback;
import retrofit.GsonConverterFactory;
import retrofit.Retrofit;

public class ScheduleWrapper {

    private final ScheduleService apiService;

    // prepare RF
    public ScheduleWrapper() {
        Gson gson = new GsonBuilder().create();

        Log.d("dio","inside epgcontentwrapper");
        TokenAuthenticator tokenAuthenticator = new TokenAuthenticator();
        OkHttpClient okHttpClient;
        okHttpClient = OkHttpUtils.getHttpTls12Client();
        okHttpClient.setAuthenticator(tokenAuthenticator);

        if (Constants.INTERCEPTOR != null) {
            okHttpClient.interceptors().add(Constants.INTERCEPTOR);
        }

        if (Constants.HTTP_REQUEST_DEBUG) {
            HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor();
            // BASIC level logs only request and response lines with timing, not headers or bodies.
            loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BASIC);

            okHttpClient.interceptors().add(loggingInterceptor);
        }

        Bootstrap bootstrap = StaticClass.getMyBootstrap();

        // set timeouts
        okHttpClient.setReadTimeout(bootstrap.getService("scpfe").getTimeout(),
                TimeUnit.MILLISECONDS);
        okHttpClient.setConnectTimeout(bootstrap.getService("scpfe").getTimeout(),
                TimeUnit.MILLISECONDS);

        Retrofit adapter = new Retrofit.Builder()
                .baseUrl(bootstrap.getService("scpfe").getUrl())
                .addConverterFactory(GsonConverterFactory.create(gson))
                .client(okHttpClient).build();

        this.apiService = adapter.create(ScheduleService.class);
    }

    /**
     * Formats in the JVM default time zone with a numeric offset that has no colon, so
     * 14:05:09.250 in a zone one hour ahead of UTC ends in T14:05:09.250+0100. A new formatter is
     * built on each call, so no formatter instance is shared across threads.
     */
    private String transformToJSONDate(Date date) {
        return new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ").format(date);
    }

    /**
     * channelIds is passed through unchanged as one query value, so the caller must already have
     * joined several ids into that single string.
     */
    public void range(String channelIds, Date minDate, Date maxDate, boolean isDateInclusive, Callback<List<Content>> callback) {

        Bootstrap bootstrap = StaticClass.getMyBootstrap();

        apiService.range(channelIds, transformToJSONDate(minDate), transformToJSONDate(maxDate), isDateInclusive, bootstrap.getAppClientId(), StaticClass.get_access_token()).enqueue(callback);
    }
}
