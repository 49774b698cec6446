/*
 * Tests where the splash screen goes next. Without storage permissions it opens PermissionActivity
 * and stays open. With the permissions granted, proceed() opens MainActivity and finishes.
 */
package melvetix.rakhiphototovideomaker.rakshabandhanstatus.bestvideomaker.d_main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import melvetix.rakhiphototovideomaker.rakshabandhanstatus.bestvideomaker.d_activity.MainActivity;

@RunWith(RobolectricTestRunner.class)
public class SpleshActivityTest {

    /** The config request fails here (its address stays encrypted); the error listener lets the splash go on. */
    @Test
    public void startOpensPermissionScreenWhileStoragePermissionsMissing() throws Exception {
        SpleshActivity splash = Robolectric.buildActivity(SpleshActivity.class).setup().get();
        Intent next = null;
        // Polls at most 250 times, 20 ms apart, for about 5 s in all. Each pass idles the main
        // looper so callbacks posted from other threads can run and start the next screen.
        for (int i = 0; i < 250 && next == null; i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
            next = shadowOf(splash).getNextStartedActivity();
        }
        assertNotNull("the splash went on", next);
        assertEquals(PermissionActivity.class.getName(), next.getComponent().getClassName());
        assertFalse(splash.isFinishing());
    }

    @Test
    public void proceedOpensMainScreenAndFinishesWhenPermissionsGranted() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        SpleshActivity splash = Robolectric.buildActivity(SpleshActivity.class).setup().get();
        // Calls proceed() directly instead of waiting for the config request.
        splash.proceed();
        assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }
}
