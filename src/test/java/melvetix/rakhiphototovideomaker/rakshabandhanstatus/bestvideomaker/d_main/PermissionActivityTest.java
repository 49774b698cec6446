/*
 * Tests the permission screen. It shows a privacy dialog on launch, and its allow button either
 * asks for storage permissions through Dexter or goes on to the main screen. A permission denial
 * sends the user to the app's system settings. Back opens the exit screen. Each test builds a
 * fresh activity and reads started intents from its shadow. The Dexter test also builds Dexter's
 * activity from the intent the screen started and answers its permission request by hand.
 */
package melvetix.rakhiphototovideomaker.rakshabandhanstatus.bestvideomaker.d_main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import com.karumi.dexter.DexterActivity;

import melvetix.rakhiphototovideomaker.rakshabandhanstatus.bestvideomaker.R;
import melvetix.rakhiphototovideomaker.rakshabandhanstatus.bestvideomaker.d_activity.MainActivity;

@RunWith(RobolectricTestRunner.class)
public class PermissionActivityTest {

    /**
     * Returns the class name of the next started activity. It throws a NullPointerException if
     * nothing was started.
     */
    private static String started(PermissionActivity activity) {
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void privacyDialogLinkOpensThePolicyAndItsButtonsCloseIt() {
        PermissionActivity activity = Robolectric.buildActivity(PermissionActivity.class).setup().get();
        // Launching the screen alone is enough to show the privacy dialog.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        TextView text = dialog.findViewById(R.id.txt1);
        Spanned spanned = (Spanned) text.getText();
        ClickableSpan[] links = spanned.getSpans(0, spanned.length(), ClickableSpan.class);
        // The first clickable span must cover exactly the text "Privacy Policy".
        assertEquals("Privacy Policy", spanned.subSequence(spanned.getSpanStart(links[0]), spanned.getSpanEnd(links[0])).toString());
        // Calling the span's onClick stands in for a tap on the link.
        links[0].onClick(text);
        assertEquals("https://sites.google.com/view/company-privacypolicy", shadowOf(activity).getNextStartedActivity().getDataString());
        dialog.findViewById(R.id.allow).performClick();
        assertFalse(dialog.isShowing());

        // A second launch shows a new dialog, which is used to check the not-now button.
        Robolectric.buildActivity(PermissionActivity.class).setup();
        Dialog second = ShadowDialog.getLatestDialog();
        second.findViewById(R.id.notnow).performClick();
        assertFalse(second.isShowing());
    }

    /** Denied once before: Dexter asks for a rationale, the request goes on to the system, and a denial opens the settings. */
    @Test
    public void allowAsksDexterThenOpensSettingsOrMainScreen() {
        PermissionActivity activity = Robolectric.buildActivity(PermissionActivity.class).setup().get();
        String[] storage = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
        for (String permission : storage) shadowOf(activity.getPackageManager()).setShouldShowRequestPermissionRationale(permission, true);
        activity.findViewById(R.id.allow_button_permission).performClick();
        Intent ask = shadowOf(activity).getNextStartedActivity();
        assertEquals(DexterActivity.class.getName(), ask.getComponent().getClassName());
        assertEquals(1, activity.pendingFlag);
        // Dexter's activity is built from the exact intent the screen started, so it receives the
        // pending request.
        DexterActivity dexter = Robolectric.buildActivity(DexterActivity.class, ask).setup().get();
        ShadowLooper.idleMainLooper();
        // Both storage permissions are asked for in a single request.
        assertEquals(2, shadowOf(dexter).getLastRequestedPermission().requestedPermissions.length);
        // Answers request code 1 with both permissions denied. Idling the looper then delivers the
        // denial back to the screen.
        dexter.onRequestPermissionsResult(1, storage, new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        ShadowLooper.idleMainLooper();

        // The first pass reads the settings intent caused by Dexter's denial. The second pass taps
        // again and must also open settings.
        for (int click = 0; click < 2; click++) { // Dexter's answer, then a second tap
            if (click > 0) activity.findViewById(R.id.allow_button_permission).performClick();
            Intent settings = shadowOf(activity).getNextStartedActivity();
            assertEquals("android.settings.APPLICATION_DETAILS_SETTINGS", settings.getAction());
            assertEquals("package:" + activity.getPackageName(), settings.getDataString());
        }

        // With both permissions granted, the next tap opens MainActivity and finishes the screen.
        shadowOf(activity.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        activity.findViewById(R.id.allow_button_permission).performClick();
        assertEquals(MainActivity.class.getName(), started(activity));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void backOpensTheExitScreen() {
        PermissionActivity activity = Robolectric.buildActivity(PermissionActivity.class).setup().get();
        activity.onBackPressed();
        assertEquals(new_ExitActivity.class.getName(), started(activity));
        // The permission screen stays open under the exit screen.
        assertFalse(activity.isFinishing());
    }
}
