/*
 * Registers the media provider, can grant storage permissions, and starts the splash activity. It
 * then alternates between advancing the main looper and following every started activity, and
 * stops once 3 s of real time pass with no new start. It reports the last activity shown, with any
 * open dialog, as text output and a PNG.
 */
package host;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.providers.media.MediaProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;

import melvetix.rakhiphototovideomaker.rakshabandhanstatus.bestvideomaker.d_main.SpleshActivity;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app on Robolectric as a phone's launcher and system would (not a test of the app):
 * mvn test -Dtest=AppLauncher [-Dgrant]. It starts the splash, runs the main looper until the app
 * settles, starts the activities that the app asks for, prints the screen that is showing with its
 * texts and saves it as target/screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppLauncher {

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Registers MediaProvider under the authority "media", so the app's media queries reach a
        // real provider.
        Robolectric.setupContentProvider(MediaProvider.class, "media");
        // Passing -Dgrant on the command line defines the property; without it the app runs as if
        // storage access had not been granted.
        if (System.getProperty("grant") != null) {
            shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
        // setup() runs create, start and resume, as a launch would.
        Activity showing = Robolectric.buildActivity(SpleshActivity.class).setup().get();
        long quietSince = System.currentTimeMillis();
        // Each pass runs 100 ms of looper time, sleeps so that background threads can post work,
        // and then checks for a new activity start.
        while (System.currentTimeMillis() - quietSince < 3000) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
            Thread.sleep(50);
            Intent next = shadowOf(app).getNextStartedActivity();
            if (next != null) {
                // The component's class must subclass Activity, or asSubclass throws
                // ClassCastException.
                Class<? extends Activity> type = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
                // The app's own intent is passed on so that its extras reach the new activity.
                showing = Robolectric.buildActivity(type, next).setup().get();
                // Every start restarts the 3 s quiet window.
                quietSince = System.currentTimeMillis();
            }
        }
        View screen = showing.getWindow().getDecorView();
        System.out.println("Showing: " + showing.getClass().getSimpleName());
        printTexts(screen);
        // The latest dialog may belong to an earlier activity, so it is printed only while it is
        // still showing.
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            System.out.println("Dialog:");
            printTexts(dialog.getWindow().getDecorView());
        }
        // Math.max(1, ...) keeps createBitmap from getting a zero size when the decor view was
        // never laid out.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, screen.getWidth()), Math.max(1, screen.getHeight()), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        // The path is relative to the working directory, which is the project root under Maven.
        File png = new File("target/screen.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Saved " + png.getAbsolutePath());
    }

    /**
     * Walks the tree depth first, printing each non-empty TextView and skipping any view that is
     * not VISIBLE together with all its children.
     */
    private static void printTexts(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                printTexts(group.getChildAt(i));
            }
        }
    }
}
