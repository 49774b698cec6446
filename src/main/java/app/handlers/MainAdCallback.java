/*
 * Full-screen ad callback for MainActivity. When the ad is dismissed, it preloads the next
 * interstitial, clears the showing flag, sets the click allowance to zero, stops
 * create_video_Service and opens image_SelectActivity. If the ad fails to show, only the base
 * class is called, so nothing navigates from that path.
 */
package app.handlers;

import android.content.Intent;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

import app.ads.AdConfig;
import kotlin.jvm.internal.Intrinsics;
import melvetix.rakhiphototovideomaker.rakshabandhanstatus.bestvideomaker.d_activity.MainActivity;
import melvetix.rakhiphototovideomaker.rakshabandhanstatus.bestvideomaker.d_activity.image_SelectActivity;
import melvetix.rakhiphototovideomaker.rakshabandhanstatus.bestvideomaker.d_service.create_video_Service;

public final class MainAdCallback extends FullScreenContentCallback {
    public final MainActivity activity;
    public MainAdCallback(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public void onAdDismissedFullScreenContent() {
        super.onAdDismissedFullScreenContent();
        AdConfig.loadInterstitialAd(activity);
        AdConfig.isAdShowing = false;
        AdConfig.adClicksAllowed = 0;
        // The video service is stopped before the selection screen starts, and both steps use the
        // same activity as context.
        Intent intent = new Intent(activity, create_video_Service.class);
        activity.stopService(intent);
        Intent intent2 = new Intent(activity, image_SelectActivity.class);
        activity.startActivity(intent2);
    }
    @Override
    public void onAdFailedToShowFullScreenContent(AdError adError) {
        Intrinsics.checkNotNullParameter(adError, "adError");
        super.onAdFailedToShowFullScreenContent(adError);
    }

    @Override
    public void onAdShowedFullScreenContent() {
        super.onAdShowedFullScreenContent();
    }
}
