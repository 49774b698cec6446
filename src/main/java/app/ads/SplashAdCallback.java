/*
 * Full-screen callback for the splash ad. When the user dismisses it, it clears
 * AdConfig.isAdShowing and leaves the splash for PermissionActivity if either storage permission
 * is missing, or for MainActivity otherwise. Failed and shown events do nothing, so a failed show
 * does not leave the splash through this callback.
 */
package app.ads;

import android.Manifest;
import android.content.Intent;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

import melvetix.rakhiphototovideomaker.rakshabandhanstatus.bestvideomaker.d_activity.MainActivity;
import melvetix.rakhiphototovideomaker.rakshabandhanstatus.bestvideomaker.d_main.PermissionActivity;
import melvetix.rakhiphototovideomaker.rakshabandhanstatus.bestvideomaker.d_main.SpleshActivity;

public class SplashAdCallback extends FullScreenContentCallback {
    public final SpleshActivity splashActivity;

    public SplashAdCallback(SpleshActivity activity) {
        this.splashActivity = activity;
    }

    @Override
    public void onAdDismissedFullScreenContent() {
        AdConfig.isAdShowing = false;
        if (!splashActivity.hasPermission(Manifest.permission.READ_EXTERNAL_STORAGE) ||
                !splashActivity.hasPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        ) {
            // The splash stays in the back stack on this path; only the MainActivity path finishes
            // it.
            Intent intent = new Intent(splashActivity, PermissionActivity.class);
            splashActivity.startActivity(intent);

        } else {
            Intent intent = new Intent(splashActivity, MainActivity.class);
            splashActivity.startActivity(intent);
            splashActivity.finish();
        }
    }

    @Override
    public void onAdFailedToShowFullScreenContent(AdError adError) {
    }

    @Override
    public void onAdShowedFullScreenContent() {
    }
}
