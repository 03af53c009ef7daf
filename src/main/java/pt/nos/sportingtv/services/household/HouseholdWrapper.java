/*
 * Builds one HouseholdService proxy when constructed, using the bootstrap's "scpfe" entry for the
 * base URL and the timeouts. Its methods then read the current bootstrap, profile and access token
 * from StaticClass at call time, and enqueue the call with the caller's Callback. Device listing
 * and sync go to the household API under the "me" household. The iris path is separate: a
 * discovery call fetches a box list from the "irisremote" service, the static parser turns that
 * XML into HouseholdDevice objects, and irisSendAction posts a SOAP command to one of those
 * devices. StaticClass must already hold a bootstrap before construction and before each call.
 */
package pt.nos.sportingtv.services.household;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.ResponseBody;
import com.squareup.okhttp.logging.HttpLoggingInterceptor;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONObject;
import org.a.f;

import pt.nos.sportingtv.StaticClass;
import pt.nos.sportingtv.services.entities.Content;
import pt.nos.sportingtv.services.entities.Profile;
import pt.nos.sportingtv.services.entities.Type;
import pt.nos.sportingtv.services.generic.entities.Bootstrap;
import pt.nos.sportingtv.services.household.entities.HouseholdDevice;
import pt.nos.sportingtv.services.household.entities.SyncResponse;
import pt.nos.sportingtv.utils.Constants;
import pt.nos.sportingtv.utils.Log;
import pt.nos.sportingtv.utils.TokenAuthenticator;
import pt.nos.sportingtv.utils.network.OkHttpUtils;

import retrofit.Call;
import retrofit.Callback;
import retrofit.GsonConverterFactory;
import retrofit.Response;
import retrofit.Retrofit;

public class HouseholdWrapper {

    /**
     * The action chosen here sets contentTypeId, serviceCode, eventCode and contentCode in
     * irisSendAction.
     */
    public enum DeviceActionType {
        ACTION_PLAY_EPG_LIVE,
        ACTION_PLAY_EPG_TIMEWARP,
        ACTION_PLAY_VOD_MOVIE,
        ACTION_PLAY_VOD_TRAILER,
        ACTION_SHOW_DETAILS,
    }

    /**
     * This one proxy is shared by every method. The iris methods override its base URL with
     * absolute URLs.
     */
    private final HouseholdService apiService;

    public HouseholdWrapper() {
        Gson gson = new GsonBuilder().create();
        Log.d("dio", "inside pinwrapper: ");
        final TokenAuthenticator tokenAuthenticator = new TokenAuthenticator();
        OkHttpClient httpClient = OkHttpUtils.getHttpTls12Client();
        // OkHttp calls the authenticator when a response challenges for authentication, so expired
        // tokens are handled below the call sites.
        httpClient.setAuthenticator(tokenAuthenticator);
        // Interceptors run in the order they are added. The logging interceptor added next
        // therefore sees the request after Constants.INTERCEPTOR has handled it.
        if(Constants.INTERCEPTOR != null) {
            httpClient.interceptors().add(Constants.INTERCEPTOR);
        }
        if (Constants.HTTP_REQUEST_DEBUG) {
            HttpLoggingInterceptor logging = new HttpLoggingInterceptor();
            logging.setLevel(HttpLoggingInterceptor.Level.BODY);
            httpClient.interceptors().add(logging);
        }

        Bootstrap bootstrap = StaticClass.getMyBootstrap();
        // The bootstrap is read only once here, so a later bootstrap change does not alter this
        // instance's timeouts or base URL. The same millisecond value serves as both the read and
        // connect timeout.
        httpClient.setReadTimeout(bootstrap.getService("scpfe").getTimeout(), TimeUnit.MILLISECONDS);
        httpClient.setConnectTimeout(bootstrap.getService("scpfe").getTimeout(), TimeUnit.MILLISECONDS);

        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(bootstrap.getService("scpfe").getUrl())
                .addConverterFactory(GsonConverterFactory.create(gson))
                .client(httpClient)
                .build();
        apiService = retrofit.create(HouseholdService.class);
    }

    /**
     * Every return path gives back the same list, empty when nothing could be read. A failure
     * before or inside parsing never propagates as IOException or a JSON error.
     */
    public static List<HouseholdDevice> getIrisDevicesFromDiscovery(Response<ResponseBody> response) {
        // convert ResponseBody to String
        String bodyAsString = null;
        try {
            // string() consumes the body, so the response cannot be read again afterwards. On
            // IOException the string stays null and the method returns the empty list.
            bodyAsString = response.body().string();
        } catch (IOException e) {

        }

        List<HouseholdDevice> devices = new ArrayList<>();

        // An empty or unread body returns an empty list rather than null, so callers can always
        // iterate the result.
        if(bodyAsString == null || bodyAsString.length() <= 0){
            return devices;
        }
        // parse XML

        JSONObject json;
        try {
            // f.b converts the XML text into a JSONObject that can be walked by key.
            json = f.b(bodyAsString);

            // If the root STBURLResponse element is missing, the exception falls to the outer
            // catch and an empty list is returned.
            JSONObject stbURLResponse = json.getJSONObject("STBURLResponse");

            // "StbUrl" is either a list of devices or a single device
            try {
                // getJSONArray throws when StbUrl holds a single object, and the catch below
                // handles that case. For example, two StbUrl elements give an array of 2 and 2
                // devices, while one element gives a plain object and 1 device.
                JSONArray stbUrls = stbURLResponse.getJSONArray("StbUrl");
                for (int i = 0; i < stbUrls.length(); i++) {
                    JSONObject stbUrl = stbUrls.getJSONObject(i);
                    HouseholdDevice irisDevice = new HouseholdDevice(stbUrl);
                    devices.add(irisDevice);
                }
            } catch (Exception e) {
                // If StbUrl is absent altogether this also throws, and the outer catch returns
                // whatever was added so far.
                JSONObject stbUrl = stbURLResponse.getJSONObject("StbUrl");
                HouseholdDevice irisDevice = new HouseholdDevice(stbUrl);
                devices.add(irisDevice);
            }

            return devices;
        } catch (Exception e) {
            return devices;
        }
    }


    public void getDevices(Callback<List<HouseholdDevice>> cb) {
        Bootstrap bootstrap = StaticClass.getMyBootstrap();
        Profile me = StaticClass.getProfile();
        // "me" is passed as the household id. The profile id and access token are read now, so a
        // token refreshed between calls is picked up.
        Call<List<HouseholdDevice>> devicesCall = apiService.getDevices("me",
                me.getProfileId(),
                bootstrap.getAppClientId(),
                StaticClass.get_access_token()
        );
        devicesCall.enqueue(cb);
    }

    public void irisDiscovery(Callback<ResponseBody> cb) {
        Bootstrap bootstrap = StaticClass.getMyBootstrap();
        // The path is appended directly to the irisremote URL, so the configured URL's trailing
        // slash is the only separator.
        String url = bootstrap.getService("irisremote").getUrl() + "mainhandler.ashx?function=discovery&temp=/stb.xml";
        Call<ResponseBody> discoveryCall = apiService.irisDiscovery(url,
                bootstrap.getAppClientId()
        );
        discoveryCall.enqueue(cb);
    }

    /**
     * channelId feeds serviceCode for live play and contentCode for VOD content. content must be
     * non-null for every action, because its type is read before any branch.
     */
    public void irisSendAction(HouseholdDevice irisDevice, DeviceActionType actionType, Content content, String channelId, Callback<ResponseBody> cb) {
        // A fresh upper-case UUID is made for each call and placed in the envelope's uuid element.
        String uuid = UUID.randomUUID().toString().toUpperCase();

        Bootstrap bootstrap = StaticClass.getMyBootstrap();
        String url = bootstrap.getService("irisremote").getUrl() + irisDevice.getDeviceId() + "/CommandService/control/";
        String contentTypeId = null;
        // contentTypeId table: details on EPG content gives "4", details on other content gives
        // "3", any play action on EPG gives "6", and a play action on other content gives "5". For
        // example, ACTION_PLAY_VOD_MOVIE with VOD content gives "5".
        if (actionType == DeviceActionType.ACTION_SHOW_DETAILS) {
            if (content.getType() == Type.CONTENTEPG) {
                contentTypeId = "4";
            } else {
                contentTypeId = "3";
            }

        } else {
            if (content.getType() == Type.CONTENTEPG) {
                contentTypeId = "6";
            } else {
                contentTypeId = "5";
            }
        }

        // build serviceCode
        String serviceCode = "0";
        // Live play takes the channel from channelId. Any other action uses the airing channel's
        // service id for EPG content, and "0" otherwise.
        if (actionType.equals(DeviceActionType.ACTION_PLAY_EPG_LIVE)) {
            serviceCode = channelId;
        } else {
            if (content.getType() == Type.CONTENTEPG) {
                serviceCode = content.getAiringChannel().getServiceId();
            } else {
                serviceCode = "0";
            }
        }

        String eventCode = "0";
        // Timewarp on EPG content sends the last five characters of the content id, so
        // "ABC1234567" gives "34567". A content id shorter than five characters throws
        // StringIndexOutOfBoundsException. Live play sends an empty event code, and every other
        // case sends "0".
        if (content.getType() == Type.CONTENTEPG && actionType == DeviceActionType.ACTION_PLAY_EPG_TIMEWARP) {
            eventCode = content.getContentId().substring(content.getContentId().length() - 5);
        } else if (actionType == DeviceActionType.ACTION_PLAY_EPG_LIVE) {
            eventCode = "";
        }

        String contentCode = "0";
        // For VOD content only ACTION_PLAY_VOD_MOVIE sends channelId as is. Every other action,
        // including trailer and details, sends "preview:" plus channelId.
        if (content.getType() == Type.CONTENTVOD) {
            if (actionType == DeviceActionType.ACTION_PLAY_VOD_MOVIE) {
                contentCode = channelId;
            } else {
                contentCode = "preview:" + channelId;
            }
        } else {
            if (actionType == DeviceActionType.ACTION_PLAY_EPG_LIVE) {
                contentCode = "";
            } else {
                contentCode = "0";
            }
        }


        // The value element is a "/%/"-delimited template with the four codes in fixed slots. For
        // live play with EPG content and channelId "123", the tail reads
        // ".../%//%/6/%//%/0/%/0/%/123/%//%//%/|%|".
        String actionPlayDetails = "<?xml version=\"1.0\"?>" +
                "<s:Envelope xmlns:s=\"http://schemas.xmlsoap.org/soap/envelope/\" s:encodingStyle=\"http://schemas.xmlsoap.org/soap/encoding/\">" +
                "<s:Body>" +
                "<m:PushNotification xmlns:m=\"urn:schemas-nds-com:service:Command:1\">" +
                "<uuid xmlns:dt=\"urn:schemas-microsoft-com:datatypes\" dt:dt=\"string\">" + uuid + "</uuid>" +
                "<value xmlns:dt=\"urn:schemas-microsoft-com:datatypes\" dt:dt=\"string\">/%/|%|0/%/0/%/slide+fade/%/|%|/%//%/" + contentTypeId + "/%//%/0/%/0/%/" + serviceCode + "/%/" + eventCode + "/%/" + contentCode + "/%/|%|</value>" +
                "<profileID xmlns:dt=\"urn:schemas-microsoft-com:datatypes\" dt:dt=\"string\">0</profileID>" +
                "<serviceID xmlns:dt=\"urn:schemas-microsoft-com:datatypes\" dt:dt=\"string\"/>" +
                "<eventID xmlns:dt=\"urn:schemas-microsoft-com:datatypes\" dt:dt=\"string\"/>" +
                "</m:PushNotification>" +
                "</s:Body>" +
                "</s:Envelope>";

        RequestBody body = RequestBody.create(MediaType.parse("application/xml"), actionPlayDetails);

        Call<ResponseBody> pushCall = apiService.irisSendAction(url, body, bootstrap.getAppClientId());
        pushCall.enqueue(cb);
    }

    public void sync(String deviceId, Callback<SyncResponse> cb) {
        Bootstrap bootstrap = StaticClass.getMyBootstrap();
        Profile me = StaticClass.getProfile();
        // sync uses the same "me" household, profile header, client id and token as getDevices,
        // but targets one device.
        Call<SyncResponse> pushCall = apiService.sync("me",
                deviceId,
                me.getProfileId(),
                bootstrap.getAppClientId(),
                StaticClass.get_access_token()
        );
        pushCall.enqueue(cb);
    }

}
