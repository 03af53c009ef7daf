/*
 * Keeps process-wide state for the app: the bootstrap configuration, the session token pair, the
 * channel lists with a lookup map, the selected filter and stored layout sizes. Token renewal runs
 * as a loop. startRefreshMagic posts the shared runnable, which builds the refresh URL from the
 * bootstrap and starts RefreshToken. On success, RefreshToken stores the new tokens and posts the
 * same runnable again. On a failed status or any exception it relaunches the app's launch activity
 * instead. setMyBootstrap has to run before refreshes can start, because the runnable does nothing
 * while myBootstrap is null.
 */
package pt.nos.sportingtv;

import android.app.Application;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.net.wifi.WifiManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Handler;

import b.a.a.a.c;

import com.a.a.a_2;
import com.google.android.exoplayer2.h.f;
import com.google.android.exoplayer2.h.m;
import com.google.android.exoplayer2.h.o;
import com.google.android.exoplayer2.h.q;
import com.google.android.exoplayer2.i.u;
import com.google.android.gms.analytics.g;
import com.google.android.gms.analytics.k;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.net.ssl.SSLContext;

import org.json.JSONObject;

import pt.nos.sportingtv.services.channels.entities.Channel;
import pt.nos.sportingtv.services.generic.GenericWrapper;
import pt.nos.sportingtv.services.generic.entities.Bootstrap;
import pt.nos.sportingtv.services.generic.entities.TokenInfoResponse;
import pt.nos.sportingtv.utils.Constants;
import pt.nos.sportingtv.utils.LocaleHelper;
import pt.nos.sportingtv.utils.Log;
import pt.nos.sportingtv.utils.NetworkReachability;
import pt.nos.sportingtv.utils.StbManager;

import retrofit.Callback;
import retrofit.Response;
import retrofit.Retrofit;

public class AppInstance extends Application {

    /**
     * Holds the token pair. setMyBootstrap and cleanmSession replace the whole object, and
     * setmSession overwrites its fields.
     */
    public class SessionInfo {
        public String access_token;
        public String refresh_token;
    }

    private Bootstrap myBootstrap;
    private SessionInfo mSession;

    /**
     * Null until the first getDefaultTracker call creates and caches it.
     */
    private k mTracker;

    public boolean isTab() {
        return isTAB;
    }

    /**
     * Only setScreenSize changes this, and only setMyBootstrap calls that, so it stays false until
     * a bootstrap is stored.
     */
    private boolean isTAB = false;
    private int currentFilterSelected = R.id.filter_online;

    public int getCurrentFilterSelected() {
        return currentFilterSelected;
    }

    public void setCurrentFilterSelected(int tmp) {
        currentFilterSelected = tmp;
    }

    /**
     * Keyed by upper-cased asset id and holding only channels that have personal settings, so it
     * can be smaller than channelList.
     */
    private HashMap<String, Channel> channelMap = new HashMap<>();

    private List<Channel> currentFilteredChannelList = null;

    /**
     * Null until setChannelList runs, so callers of getChannelList must handle null.
     */
    private List<Channel> channelList = null;
    /**
     * Plain stored values with no computation; the storeWidth and storeSpaceBetween overloads read
     * and write them.
     */
    private int availableW = 0;
    private int spaceBetween = 0;


    /**
     * Returns the held list itself rather than a copy, so changes made by a caller are visible to
     * every other reader.
     */
    public List<Channel> getCurrentFilteredChannelList() {
        return currentFilteredChannelList;
    }

    public void setCurrentFilteredChannelList(List<Channel> tmp) {
        currentFilteredChannelList = new ArrayList<>(tmp);
    }

    public List<Channel> getChannelList() {
        return channelList;
    }

    /**
     * Keys were upper-cased when stored, so the argument must already be upper case: "abc" misses
     * a channel stored under "ABC". Returns null for unknown ids and for channels without personal
     * settings.
     */
    public Channel getLastsyncedChannel(String channelNumber) {
        if (channelMap.containsKey(channelNumber)) {
            return channelMap.get(channelNumber);
        }
        return null;
    }

    /**
     * The list copy is shallow, and the map is rebuilt from scratch. When two channels share an
     * asset id, the later one in the list replaces the earlier one in the map.
     */
    public void setChannelList(List<Channel> tmp) {
        channelList = new ArrayList<>(tmp);

        channelMap = new HashMap<>();
        for (Channel channel : tmp) {
            if (channel.getPersonalSettings()!=null) {
                channelMap.put(channel.getAssetId().toUpperCase(), channel);
            }
        }
    }

    public Bootstrap getMyBootstrap() {
        return myBootstrap;
    }

    /**
     * Clears the old session, recomputes the phone or tablet flag, then installs an empty
     * SessionInfo so setmSession has an object to write into.
     */
    public void setMyBootstrap(Bootstrap myBootstrap) {
        this.mSession = null;
        setScreenSize();
        this.mSession = new SessionInfo();
        this.myBootstrap = myBootstrap;
    }

    /**
     * Created during field initialisation, so it posts to the looper of the thread that builds the
     * application object.
     */
    public Handler handler = new Handler();
    /**
     * A single instance is shared by startRefreshMagic and RefreshToken, so every scheduled
     * refresh runs this same code.
     */
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            try {
                // A refresh only starts once a bootstrap exists and a refresh token is stored. It
                // reads StaticClass, which the 401 path also updates and a bootstrap fetch keeps.
                if (myBootstrap != null && StaticClass.get_refresh_token() != null) {
                    String refreshUrl = myBootstrap.getOauth2Config().getRefreshtoken().getUrl();

                    // Fills the template placeholders: a template
                    // ".../token?cid={client_id}&rt={refresh_token}" becomes
                    // ".../token?cid=APP&rt=TOKEN".
                    refreshUrl = refreshUrl.replace("{client_id}", myBootstrap.getAppClientId());
                    refreshUrl = refreshUrl.replace("{refresh_token}", StaticClass.get_refresh_token());

                    Log.d("TIME: refreshing token");
                    // The HTTP call runs on the AsyncTask's background thread rather than on the
                    // handler's thread.
                    new RefreshToken().execute(refreshUrl);
                }
            } catch (Exception ex) {
            }
        }
    };

    /**
     * Schedules only the first refresh, and later ones come from RefreshToken. Calling this twice
     * posts the runnable twice, so two refresh chains would run.
     */
    public void startRefreshMagic(String expires) {

        // expires is in seconds and is turned into milliseconds for postDelayed, so "1800" waits
        // 1,800,000 ms. A non-numeric string throws NumberFormatException to the caller.
        long time = Long.parseLong(expires) * 1000;
        handler.postDelayed(runnable, time);
    }

    public SessionInfo getSession() {
        return mSession;
    }

    /**
     * Writes nothing while mSession is null, which is the case before the first setMyBootstrap
     * call.
     */
    public void setmSession(String access_token, String refresh_token) {
        if (mSession != null) {
            mSession.access_token = access_token;
            mSession.refresh_token = refresh_token;
        }
    }


    /**
     * Sends a plain GET to the filled refresh URL, with the connect timeout taken from the
     * bootstrap's refresh-token settings.
     */
    class RefreshToken extends AsyncTask<String, Void, Void> {

        @Override
        protected Void doInBackground(String... params) {

            String url = params[0];
            try {

                URL obj = new URL(url);

                HttpURLConnection conn = (HttpURLConnection) obj.openConnection();

                conn.setConnectTimeout((int) myBootstrap.getOauth2Config().getRefreshtoken().getTimeout());
                conn.connect();

                int responseCode = conn.getResponseCode();
                // Any status outside 200–299, such as 401 or 500, ends the loop: nothing is
                // rescheduled.
                if (responseCode < 200 || responseCode >= 300) {
                    // Restart the app when the token cannot be refreshed
                    Intent i = getPackageManager().getLaunchIntentForPackage(getPackageName());
                    i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(i);
                    return null;
                }

                BufferedReader in = new BufferedReader(new InputStreamReader(conn.getInputStream()));

                String inputLine;
                StringBuilder response = new StringBuilder();

                // Joins the body lines with newlines and parses the result as a single JSON
                // object.
                while ((inputLine = in.readLine()) != null) {
                    response.append(inputLine + "\n");
                }
                in.close();

                JSONObject json = new JSONObject(response.toString());

                // getString throws when a key is absent, which sends control to the catch block
                // and relaunches the app.
                String _access_token = json.getString("access_token");
                String refresh_token = json.getString("refresh_token");
                String refresh_token_expires_in = json.getString("refresh_token_expires_in");

                Log.d("REFRESH OK { expires_in: " + refresh_token_expires_in + " }");

                if (_access_token == null || refresh_token == null || refresh_token_expires_in == null)
                    return null;

                // The tokens are written both to the session and to StaticClass, and the next
                // runnable run reads its refresh token from StaticClass.
                setmSession(_access_token, refresh_token);

                StaticClass.set_access_token(_access_token);
                StaticClass.set_refresh_token(refresh_token);

                // Get the users in home gateway
                if (StaticClass.getMyBootstrap() != null && StaticClass.getMyBootstrap().getOauth2Config() != null &&
                        StaticClass.getMyBootstrap().getOauth2Config().getTokeninfo() != null &&
                        StaticClass.getMyBootstrap().getOauth2Config().getTokeninfo().getUrl() != null) {

                    // The token-info request completes asynchronously, and its result has no
                    // effect on the rescheduling below.
                    String tokenInfoUrl = StaticClass.getMyBootstrap().getOauth2Config().getTokeninfo().getUrl();
                    GenericWrapper wrapper = new GenericWrapper();
                    wrapper.getTokenInfoResponse(tokenInfoUrl, new Callback<TokenInfoResponse>() {
                        @Override
                        public void onResponse(Response<TokenInfoResponse> response, Retrofit retrofit) {
                            TokenInfoResponse tokens = response.body();
                            if (tokens == null)
                                return;
                            // Runs only for a non-null body, so an empty response leaves the
                            // previous gateway flag and user id in place.
                            StaticClass.setInHomeGateway(tokens.inHomeGateway());
                            StaticClass.setUserId(tokens.getUserId());
                        }

                        @Override
                        public void onFailure(Throwable t) {
                            // Fail silently
                        }
                    });
                }

                // Uses the refresh token's lifetime in seconds: "3600" waits 3,600,000 ms before
                // the next refresh.
                handler.postDelayed(runnable, Long.parseLong(refresh_token_expires_in) * 1000);

            } catch (Exception e) {
                // Any exception ends up here, including a malformed URL, an I/O error, bad JSON or
                // a non-numeric expiry, and it relaunches the launch activity the same way a
                // failed status does.
                Intent i = getPackageManager().getLaunchIntentForPackage(getPackageName());
                i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(i);
            }

            return null;
        }
    }

    /**
     * Empties the session but does not touch the StaticClass tokens that the refresh runnable
     * reads.
     */
    public void cleanmSession() {
        mSession = new SessionInfo();
    }

    private String userAgent;
    private NetworkReachability _networkReachability;
    private StbManager _stbManager;

    /**
     * The size bits are masked from screenLayout. SMALL and NORMAL count as phone; LARGE, XLARGE
     * and UNDEFINED all set the tablet flag.
     */
    private void setScreenSize() {
        int size = getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;
        if (size == Configuration.SCREENLAYOUT_SIZE_SMALL || size == Configuration.SCREENLAYOUT_SIZE_NORMAL) {
            isTAB = false;
        } else {
            isTAB = true;
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // Only on versions before Lollipop. Passing nulls to init uses the default key managers,
        // trust managers and random source, and a failure is only printed.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            try {

                SSLContext sslContext = SSLContext.getInstance("TLSv1.2");
                sslContext.init(null, null, null);
                sslContext.createSSLEngine();

            } catch (NoSuchAlgorithmException | KeyManagementException e) {
                e.printStackTrace();
            }
        }



        // Computed once here and reused by every buildHttpDataSourceFactory call.
        userAgent = u.a(this, "ExoPlayer");
        c.a(this, new a_2());

        // Constants decides whether the locale comes from the current configuration or from the
        // device's native setting.
        if (Constants.customLocaleChooserEnable) {
            Log.e("TAG DEV", "custom locale");
            LocaleHelper.onCreate(this, getResources().getConfiguration().locale.toString());
        } else{
            Log.e("TAG DEV","native locale");
            LocaleHelper.setNativeLocale(this);
        }

        // The receiver listens only for Wi-Fi network state changes, and the StbManager is
        // registered with it as a listener.
        _networkReachability = new NetworkReachability();
        IntentFilter intentf = new IntentFilter();
        intentf.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
        registerReceiver(_networkReachability, intentf);

        _stbManager = new StbManager(getApplicationContext());
        _networkReachability.addListener(_stbManager);

    }

    /**
     * The same bandwidthMeter goes to both the outer factory and a new HTTP factory that is built
     * on every call.
     */
    public f.a_2 buildDataSourceFactory(com.google.android.exoplayer2.h.k bandwidthMeter) {
        return new m(this, bandwidthMeter, buildHttpDataSourceFactory(bandwidthMeter));
    }

    public q.b_2 buildHttpDataSourceFactory(com.google.android.exoplayer2.h.k bandwidthMeter) {
        return new o(userAgent, bandwidthMeter);
    }

    /**
     * True only for the build flavor named "withExtensions".
     */
    public boolean useExtensionRenderers() {
        return BuildConfig.FLAVOR.equals("withExtensions");
    }


    public StbManager stbManager() { return _stbManager; }

    /**
     * Synchronized so concurrent first calls create one instance. The tracking id comes from the
     * bootstrap when the whole chain is non-null, otherwise from the global_tracker XML. The
     * result is cached, so a bootstrap stored afterwards does not change it.
     */
    public synchronized k getDefaultTracker() {
        if (mTracker == null) {
            g analytics = g.a(this);
            if (myBootstrap!=null && myBootstrap.getGoogleAnalytics()!=null && myBootstrap.getGoogleAnalytics().getGaTrackingId()!=null) {
                mTracker = analytics.a(myBootstrap.getGoogleAnalytics().getGaTrackingId());
            } else {
                mTracker = analytics.a(R.xml.global_tracker);
            }
            mTracker.a(300L);
            mTracker.b(false);
            mTracker.a(true);

        }
        return mTracker;
    }

    /**
     * The no-argument overload reads the stored width; the one-argument overload stores a width
     * and returns it.
     */
    public int storeWidth() { return availableW; }

    public int storeWidth(int w) {
        availableW = w; return availableW;
    }

    public int storeSpaceBetween() { return spaceBetween; }

    public int storeSpaceBetween(int s) {
        spaceBetween = s; return spaceBetween;
    }
}
