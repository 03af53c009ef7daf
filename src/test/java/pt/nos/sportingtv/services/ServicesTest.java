package pt.nos.sportingtv.services;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Date;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import pt.nos.sportingtv.StaticClass;
import pt.nos.sportingtv.TestSupport;
import pt.nos.sportingtv.WithBackend;
import pt.nos.sportingtv.services.channels.ChannelsWrapper;
import pt.nos.sportingtv.services.channels.entities.Channel;
import pt.nos.sportingtv.services.contents.ContentsWrapper;
import pt.nos.sportingtv.services.entities.Content;
import pt.nos.sportingtv.services.entities.NodeItem;
import pt.nos.sportingtv.services.generic.GenericWrapper;
import pt.nos.sportingtv.services.generic.entities.Bootstrap;
import pt.nos.sportingtv.services.schedule.ScheduleWrapper;
import pt.nos.sportingtv.services.search.SearchWrapper;
import pt.nos.sportingtv.services.search.entities.Search;
import pt.nos.sportingtv.utils.DataToString;
import pt.nos.sportingtv.utils.DateUtils;
import retrofit.Callback;
import retrofit.Response;
import retrofit.Retrofit;
import standin.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The app's service wrappers against the stand-in backend. */
@RunWith(RobolectricTestRunner.class)
public class ServicesTest extends WithBackend {

    public interface Request<T> {
        void send(Callback<T> callback);
    }

    /** Sends a request through a wrapper and waits on the main looper for its answer. */
    public static <T> Response<T> answer(Request<T> request) throws Exception {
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
        TestSupport.idleUntil(() -> result[0] != null);
        if (result[0] instanceof Throwable) {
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
        Bootstrap bootstrap = answer((Callback<Bootstrap> c) -> new GenericWrapper().getBootstrap(backend.bootstrapUrl(), c)).body();
        StaticClass.setMyBootstrap(bootstrap);
        String authorize = bootstrap.getOauth2Config().getAuthorizeUrl().replace("{callback_url}", bootstrap.getOauth2Config().getCallbackUrl())
                .replace("{client_id}", bootstrap.getAppClientId());
        HttpURLConnection login = (HttpURLConnection) new URL(authorize).openConnection();
        login.setInstanceFollowRedirects(false);
        login.setDoOutput(true);
        login.getOutputStream().write("username=ana&password=ana123".getBytes("UTF-8"));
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

    @Test
    public void scheduleOfOneChannelAndOneDayHoldsOnlyThemInOrder() throws Exception {
        List<Channel> channels = answer((Callback<List<Channel>> c) -> new ChannelsWrapper().getChannels(c)).body();
        String serviceId = channels.get(0).getServiceId();
        Date from = DateUtils.getStartOfDay(new Date());
        Date to = DateUtils.getEndOfDay(new Date());

        List<Content> day = answer((Callback<List<Content>> c) -> new ScheduleWrapper().range(serviceId, from, to, true, c)).body();

        assertFalse(day.isEmpty());
        Date previous = from;
        for (Content content : day) {
            Date start = DataToString.tranformJSDateInJavaDate(content.getUtcDateTimeStart());
            assertEquals(serviceId, content.getAiringChannel().getServiceId());
            assertFalse(start.before(previous) || start.after(to));
            previous = start;
        }
    }

    @Test
    public void searchReturnsExactlyTheTitlesHoldingTheWord() throws Exception {
        Search search = answer((Callback<Search> c) -> new SearchWrapper().search("balneário", "all", "Content,Content/Metadata", c)).body();

        assertFalse(search.getResults().isEmpty());
        assertEquals(search.getResults().size(), search.getTotalResults());
        for (NodeItem item : search.getResults()) {
            assertTrue(item.getTitle(), item.getTitle().toLowerCase().contains("balneário"));
        }
    }

    @Test
    public void postedBookmarkIsReadBack() throws Exception {
        assertEquals(200, answer((Callback<Void> c) -> new ContentsWrapper().bookmarkContent("V1", 754, c)).code());

        Content detail = answer((Callback<Content> c) -> new ContentsWrapper().getDetail("V1", c)).body();

        assertEquals(754, detail.getPersonalSettings().getLastBookmark());
    }
}
