/*
 * Tests the service wrappers under Robolectric against the backend held by WithBackend. Before
 * each test, signInByHttp fetches the bootstrap through GenericWrapper and stores it in
 * StaticClass. It then posts credentials to the bootstrap's authorize URL and stores the access
 * token taken from the redirect's Location header. answer turns a callback-based wrapper call into
 * a blocking result, so the tests can read its state directly.
 */
package pt.nos.sportingtv.services;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import pt.nos.sportingtv.StaticClass;
import pt.nos.sportingtv.TestSupport;
import pt.nos.sportingtv.WithBackend;
import pt.nos.sportingtv.services.generic.GenericWrapper;
import pt.nos.sportingtv.services.generic.entities.Bootstrap;
import retrofit.Callback;
import retrofit.Response;
import retrofit.Retrofit;
import standin.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The app's service wrappers against the stand-in backend. */
@RunWith(RobolectricTestRunner.class)
public class ServicesTest extends WithBackend {

    public interface Request<T> {
        void send(Callback<T> callback);
    }

    /** Sends a request through a wrapper and waits on the main looper for its answer. */
    public static <T> Response<T> answer(Request<T> request) throws Exception {
        // A one-element array is used because the anonymous callback can only capture effectively
        // final locals; the slot ends up holding either the Response or the failure's Throwable.
        final Object[] result = new Object[1];
        request.send(new Callback<T>() {
            @Override
            public void onResponse(Response<T> response, Retrofit retrofit) {
                result[0] = response;
            }

            @Override
            public void onFailure(Throwable t) {
                result[0] = t;
            }
        });
        // A Response whose body is null still ends the wait, because only the Response object
        // itself has to be non-null.
        TestSupport.idleUntil(() -> result[0] != null);
        if (result[0] instanceof Throwable) {
            // Failures are rethrown as AssertionError so the test fails with the original network
            // cause attached.
            throw new AssertionError((Throwable) result[0]);
        }
        @SuppressWarnings("unchecked") Response<T> response = (Response<T>) result[0];
        return response;
    }

    @Before
    public void signedIn() throws Exception {
        signInByHttp(backend);
    }

    /** Stores the stand-in's bootstrap and a signed-in user's access token as the app does. */
    public static void signInByHttp(Backend backend) throws Exception {
        // The cast gives the lambda the parameter type Callback<Bootstrap>, which makes it a
        // Request<Bootstrap>.
        Bootstrap bootstrap = answer((Callback<Bootstrap> c) -> new GenericWrapper().getBootstrap(backend.bootstrapUrl(), c)).body();
        StaticClass.setMyBootstrap(bootstrap);
        // Both placeholders are replaced as plain text, without URL-encoding.
        String authorize = bootstrap.getOauth2Config().getAuthorizeUrl().replace("{callback_url}", bootstrap.getOauth2Config().getCallbackUrl())
                .replace("{client_id}", bootstrap.getAppClientId());
        HttpURLConnection login = (HttpURLConnection) new URL(authorize).openConnection();
        // Redirects are not followed, so the first response's Location header, which carries the
        // token, can be read here.
        login.setInstanceFollowRedirects(false);
        login.setDoOutput(true);
        // Because setDoOutput is true, HttpURLConnection sends this form body as a POST.
        login.getOutputStream().write("username=ana&password=ana123".getBytes("UTF-8"));
        // Reading the header sends the request. The capture stops at the next '&': for
        // "...access_token=abc&x=1" it yields "abc".
        Matcher token = Pattern.compile("access_token=([^&]+)").matcher(login.getHeaderField("Location"));
        assertTrue(token.find());
        StaticClass.set_access_token(token.group(1));
    }

    @Test
    public void bootstrapGivesCustomSettingsAndRefreshUrl() {
        Bootstrap bootstrap = StaticClass.getMyBootstrap();
        assertEquals(backend.url() + "/pages/help", bootstrap.getCustomSetting("help_page_url").getValue());
        assertTrue(bootstrap.getOauth2Config().getRefreshtoken().getUrl().startsWith(backend.url()));
        assertTrue(bootstrap.getOauth2Config().getRefreshtoken().getUrl().contains("{refresh_token}"));
    }
}
