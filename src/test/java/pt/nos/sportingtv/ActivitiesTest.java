/*
 * Robolectric smoke test that signs in against the test backend over HTTP, puts the data the
 * screens read at startup into the application and static state, then starts each listed activity
 * in turn with the extras it needs and checks that its content view has children. The channel
 * list, the current profile and the device info all come from backend answers, so the activities
 * are opened only after every one of them is in place.
 */
package pt.nos.sportingtv;

import android.app.Activity;
import android.content.Intent;
import android.provider.Settings;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import pt.nos.sportingtv.player.PlayerActivity;
import pt.nos.sportingtv.services.ServicesTest;
import pt.nos.sportingtv.services.channels.ChannelsWrapper;
import pt.nos.sportingtv.services.channels.entities.Channel;
import pt.nos.sportingtv.services.entities.DeviceInfo;
import pt.nos.sportingtv.services.profile.ProfileWrapper;
import pt.nos.sportingtv.services.profile.entities.ProfileCreate;
import pt.nos.sportingtv.settings.SettingsActivity;
import pt.nos.sportingtv.settings.bootdevice.SettingsChangeProfileActivity;
import pt.nos.sportingtv.settings.bootdevice.SettingsCreateAvatarActivity;
import pt.nos.sportingtv.settings.bootdevice.SettingsCreateNicknameActivity;
import pt.nos.sportingtv.settings.bootdevice.SettingsInsertProfilePinActivity;
import pt.nos.sportingtv.settings.childs.SettingsEditAvatarActivity;
import pt.nos.sportingtv.settings.childs.SettingsEditNicknameActivity;
import pt.nos.sportingtv.settings.childs.SettingsFavChannelsActivity;
import pt.nos.sportingtv.topbar.ChannelsActivity;
import pt.nos.sportingtv.topbar.ChannelsActivityTablet;
import pt.nos.sportingtv.topbar.SearchActivityTablet;
import retrofit.Callback;
import standin.Backend;

import static org.junit.Assert.assertTrue;

/** Every activity the manifest declares opens with the extras its starter gives it. */
@RunWith(RobolectricTestRunner.class)
public class ActivitiesTest extends WithBackend {

    @Test
    public void everyDeclaredActivityInflatesItsContent() throws Exception {
        // Runs first; the bootstrap copied into the application on the next lines is read from
        // StaticClass after it.
        ServicesTest.signInByHttp(backend);
        AppInstance app = (AppInstance) RuntimeEnvironment.getApplication();
        app.setMyBootstrap(StaticClass.getMyBootstrap());
        // The same list serves as both the full and the filtered channel list; the first channel's
        // asset id later feeds PlayerActivity.
        List<Channel> channels = ServicesTest.answer((Callback<List<Channel>> c) -> new ChannelsWrapper().getChannels(c)).body();
        app.setChannelList(channels);
        app.setCurrentFilteredChannelList(channels);
        String deviceId = Settings.Secure.getString(app.getContentResolver(), Settings.Secure.ANDROID_ID);
        DeviceInfo deviceInfo = ServicesTest.answer((Callback<DeviceInfo> c) -> new ProfileWrapper().getDeviceBootInfo(deviceId, c)).body();
        // The backend must return at least two profiles: index 0 becomes the current profile and
        // index 1 is passed to the PIN screen.
        StaticClass.setProfile(deviceInfo.getProfileList().get(0));
        ProfileCreate profileCreate = new ProfileCreate();
        profileCreate.setNickname("NOVO");

        open(new Intent(app, MainActivity.class));
        open(new Intent(app, LoginActivity.class));
        open(new Intent(app, EntryScreenActivity.class));
        open(new Intent(app, ChannelsActivity.class));
        open(new Intent(app, SearchActivityTablet.class));
        // Wrapped in an ArrayList because ChannelsActivityTablet casts this extra to ArrayList.
        open(new Intent(app, ChannelsActivityTablet.class).putExtra("channels", new ArrayList<>(channels)));
        open(new Intent(app, PlayerActivity.class).putExtra("content", channels.get(0).getAssetId())
                .putExtra("prefer_extension_decoders", false).setAction("com.google.android.exoplayer.demo.action.VIEW"));
        open(new Intent(app, SettingsActivity.class));
        open(new Intent(app, SettingsChangeProfileActivity.class).putExtra("deviceInfo", deviceInfo));
        open(new Intent(app, SettingsCreateNicknameActivity.class));
        open(new Intent(app, SettingsCreateAvatarActivity.class).putExtra("profileCreate", profileCreate));
        open(new Intent(app, SettingsInsertProfilePinActivity.class).putExtra("profile", deviceInfo.getProfileList().get(1)));
        open(new Intent(app, SettingsEditNicknameActivity.class));
        open(new Intent(app, SettingsEditAvatarActivity.class));
        open(new Intent(app, SettingsFavChannelsActivity.class));
    }

    private static void open(Intent intent) throws Exception {
        @SuppressWarnings("unchecked")
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        // setup() drives the activity through create, start and resume before its views are
        // inspected.
        Activity activity = Robolectric.buildActivity(type, intent).setup().get();
        TestSupport.idleUntil(() -> true);
        ViewGroup content = (ViewGroup) activity.findViewById(android.R.id.content);
        // The failure message is the activity's simple name, so a failing assertion names the
        // screen whose content stayed empty.
        assertTrue(type.getSimpleName(), content.getChildCount() > 0);
    }
}
