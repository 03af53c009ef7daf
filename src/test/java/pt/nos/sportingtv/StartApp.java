/*
 * Launches the launcher activity against the class's Backend and waits on the main looper until
 * the login button is visible. It then prints every visible non-empty text, renders the decor view
 * into a PNG under target, and asserts that the button is still visible. printTexts walks the view
 * tree depth first and stops at any view that is not VISIBLE.
 */
package pt.nos.sportingtv;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

import standin.Backend;

import static org.junit.Assert.assertEquals;

/**
 * The start command: launches the app's launcher activity against the stand-in backend, prints
 * what the landing screen shows and writes a screenshot to target/start-screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp extends WithBackend {

    @Test
    public void landingScreenShowsLoginButton() throws Exception {
        // The URL is stored before the activity is built, so it is already in place when setup()
        // takes the activity through create, start and resume.
        TestSupport.setBootstrapUrl(backend.bootstrapUrl());
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        final View login = activity.findViewById(R.id.btn_login);
        TestSupport.idleUntil(() -> login.getVisibility() == View.VISIBLE);

        View root = activity.getWindow().getDecorView();
        System.out.println("Screen texts:");
        printTexts(root);
        // The bitmap takes the decor view's laid-out size, so it must be created after setup and
        // the wait above have run layout.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File file = new File("target/start-screen.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: " + file.getAbsolutePath());
        assertEquals(View.VISIBLE, login.getVisibility());
    }

    static void printTexts(View view) {
        // Returning here also skips every descendant, so texts under a hidden or gone container
        // are never printed, whatever their own visibility.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
