/*
 * Sends analytics events and screen views through the application's default tracker, using the
 * GAEvent and GAScreen enum strings. Both methods first check the bootstrap's analytics settings
 * and send nothing when those settings are absent or disabled. After sending, they log what was
 * sent under the ganalytics tag.
 */
package pt.nos.sportingtv.analytics;

import com.google.android.gms.analytics.h;
import com.google.android.gms.analytics.k;

import pt.nos.sportingtv.AppInstance;
import pt.nos.sportingtv.utils.Log;

public class GAnalytics {

    public static void createEvent(AppInstance guiaTvInstance, GAEvent.Category category, GAEvent.Action action, GAEvent.Label label) {
        // A null bootstrap, a null analytics config or a disabled flag returns early, so nothing
        // is sent or logged.
        if (guiaTvInstance.getMyBootstrap() == null || guiaTvInstance.getMyBootstrap().getGoogleAnalytics() == null || !guiaTvInstance.getMyBootstrap().getGoogleAnalytics().isEnabled()) {
            return;
        }

        k defaultTracker = guiaTvInstance.getDefaultTracker();

        // The three strings go to the chained builder in category, action, label order, and the
        // label is sent as stored, including any placeholder it holds.
        defaultTracker.a(new h.a_2()
                .a(category.getCategoryString())
                .b(action.getActionString())
                .c(label.getLabelString())
                .a());

        Log.d("ganalytics", "[NGGA] Event: " + category + " | " + action + " | " + label);

    }

    public static void createScreenView(AppInstance guiaTvInstance, GAScreen.Screen screen) {
        if (guiaTvInstance.getMyBootstrap() == null || guiaTvInstance.getMyBootstrap().getGoogleAnalytics() == null || !guiaTvInstance.getMyBootstrap().getGoogleAnalytics().isEnabled()) {
            return;
        }

        k defaultTracker = guiaTvInstance.getDefaultTracker();

        defaultTracker.a(screen.getScreenString());
        defaultTracker.a(new h.d().a());
        Log.d("ganalytics", "[NGGA] Screen: " + screen.getScreenString());
    }
}
