package pt.nos.sportingtv;

import android.content.Intent;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import pt.nos.sportingtv.topbar.ChannelsActivity;
import standin.Backend;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class SignInTest {

    static Backend backend;

    @BeforeClass
    public static void startBackend() {
        backend = Backend.start(0);
    }

    @AfterClass
    public static void stopBackend() {
        backend.stop();
    }

    @Test
    public void signInWithProfileWithoutPinOpensMainScreen() throws Exception {
        Intent main = TestSupport.signIn(backend, "ana", "ana123");

        assertEquals(ChannelsActivity.class.getName(), main.getComponent().getClassName());
        assertEquals("Ana", StaticClass.getProfile().getNickname());
        TestSupport.idleUntil(() -> "1001".equals(StaticClass.getUserId()));
    }
}
