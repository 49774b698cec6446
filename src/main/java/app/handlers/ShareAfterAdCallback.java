/*
 * Full-screen ad callback for ProgressVideoActivity. When the ad is dismissed, it preloads the
 * next interstitial, clears the showing flag and sets the click allowance to zero. It then opens
 * video_ShareActivity with the finished video's path and closes the progress screen. The failure
 * path reuses the dismiss handler, so the user still reaches the share screen.
 */
package app.handlers;

import android.content.Intent;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

import app.ads.AdConfig;
import kotlin.jvm.internal.Intrinsics;
import melvetix.rakhiphototovideomaker.rakshabandhanstatus.bestvideomaker.d_activity.ProgressVideoActivity;
import melvetix.rakhiphototovideomaker.rakshabandhanstatus.bestvideomaker.d_activity.video_ShareActivity;

public final class ShareAfterAdCallback extends FullScreenContentCallback {

    public final ProgressVideoActivity activity;


    public ShareAfterAdCallback(ProgressVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdDismissedFullScreenContent() {
        super.onAdDismissedFullScreenContent();
        AdConfig.loadInterstitialAd(this.activity);
        AdConfig.isAdShowing = false;
        AdConfig.adClicksAllowed = 0;
        Intent intent = new Intent(activity, video_ShareActivity.class);
        // setFlags replaces any earlier flags and addFlags then adds CLEAR_TOP, so both flags end
        // up set. The video path travels in EXTRA_TEXT.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra(Intent.EXTRA_TEXT, activity.videoPath);
        activity.startActivity(intent);
        // Finishing after startActivity removes the progress screen from the back stack.
        activity.finish();
    }
    @Override
    public void onAdFailedToShowFullScreenContent(AdError adError) {
        Intrinsics.checkNotNullParameter(adError, "adError");
        super.onAdFailedToShowFullScreenContent(adError);
        // An ad that can't be shown goes on as a dismissed one does.
        onAdDismissedFullScreenContent();
    }

    @Override
    public void onAdShowedFullScreenContent() {
        super.onAdShowedFullScreenContent();
    }
}
