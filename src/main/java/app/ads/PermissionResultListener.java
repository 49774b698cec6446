/*
 * Handles the result of a Dexter multi-permission request made from PermissionActivity. When every
 * requested permission is granted, it opens MainActivity and closes the permission screen.
 * Otherwise it sends the user to this app's system settings page, where the permissions can be
 * granted by hand, and PermissionActivity stays open.
 */
package app.ads;

import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;

import java.util.List;

import melvetix.rakhiphototovideomaker.rakshabandhanstatus.bestvideomaker.d_activity.MainActivity;
import melvetix.rakhiphototovideomaker.rakshabandhanstatus.bestvideomaker.d_main.PermissionActivity;

import kotlin.jvm.internal.Intrinsics;

public final class PermissionResultListener implements MultiplePermissionsListener {

    public final PermissionActivity permissionActivity;

    public PermissionResultListener(PermissionActivity permissionActivity) {
        this.permissionActivity = permissionActivity;
    }

    @Override
    public void onPermissionRationaleShouldBeShown(
            List<PermissionRequest> permissions,
            PermissionToken token
    ) {
        Intrinsics.checkNotNullParameter(permissions, "permissions");
        Intrinsics.checkNotNullParameter(token, "token");
        // Asks the system again, so the request ends in onPermissionsChecked.
        token.continuePermissionRequest();
    }

    @Override
    public void onPermissionsChecked(MultiplePermissionsReport report) {
        Intrinsics.checkNotNullParameter(report, "report");
        // A single denied permission is enough to take the settings path.
        if (report.areAllPermissionsGranted()) {
            Intent intent = new Intent(permissionActivity, MainActivity.class);
            permissionActivity.startActivity(intent);
            permissionActivity.finish();

        } else {
            // The package URI built from getPackageName() points the settings screen at this app.
            Intent intent = new Intent(
                    Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                    Uri.fromParts("package", permissionActivity.getPackageName(), null)
            );
            // NEW_TASK opens the settings screen in its own task.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            permissionActivity.startActivity(intent);
        }
    }
}
