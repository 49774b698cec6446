/*
 * Handles the end of an interstitial ad shown from the image picker. When the user dismisses it,
 * the callback requests a new ad, resets the shared AdConfig showing flag and click counter, and
 * opens video_CreateActivity from the picker. The failed-to-show and showed events only pass
 * through to the base class.
 */
package app.handlers;

import android.content.Intent;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

import app.ads.AdConfig;
import melvetix.rakhiphototovideomaker.rakshabandhanstatus.bestvideomaker.d_activity.image_SelectActivity;
import melvetix.rakhiphototovideomaker.rakshabandhanstatus.bestvideomaker.d_activity.video_CreateActivity;

public final class AdCallback extends FullScreenContentCallback {
    public final image_SelectActivity activity;

    @Override
    public void onAdDismissedFullScreenContent() {
        super.onAdDismissedFullScreenContent();
        // Starts loading the next interstitial before the user moves on to the video screen.
        AdConfig.loadInterstitialAd(activity);
        AdConfig.isAdShowing = false;
        // Resetting to 0 restarts the count that ImageSelectClickListener compares with
        // AdConfig.maxAdClicks.
        AdConfig.adClicksAllowed = 0;
        activity.startActivity(new Intent(activity, video_CreateActivity.class));
    }

    @Override
    public void onAdFailedToShowFullScreenContent(AdError adError) {
        super.onAdFailedToShowFullScreenContent(adError);
    }

    @Override
    public void onAdShowedFullScreenContent() {
        super.onAdShowedFullScreenContent();
    }

    public AdCallback(final image_SelectActivity activity) {
        this.activity = activity;
    }
}
