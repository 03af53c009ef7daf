/*
 * Checks that a startup bootstrap request to a port with nothing listening ends with the
 * unavailable-service message shown on MainActivity.
 */
package pt.nos.sportingtv;

import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.net.ServerSocket;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    @Test
    public void failedBootstrapShowsUnavailableService() throws Exception {
        int closedPort;
        // Binding to port 0 gets a free port from the system; closing the socket leaves nothing
        // listening there, so connections are refused.
        try (ServerSocket socket = new ServerSocket(0)) {
            closedPort = socket.getLocalPort();
        }
        TestSupport.setBootstrapUrl("http://127.0.0.1:" + closedPort + "/bootstrap");

        final MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        final TextView error = (TextView) activity.findViewById(R.id.error_txt);
        // Waits until the error text becomes visible after the request fails.
        TestSupport.idleUntil(() -> error.getVisibility() == View.VISIBLE);

        assertEquals(activity.getString(R.string.unavailable_service_message), error.getText().toString());
    }
}
