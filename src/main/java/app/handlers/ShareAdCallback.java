/*
 * Handles the full-screen ad shown from the create screen. Whether the ad closes or fails to show,
 * it queues the next interstitial, clears the shared ad state and opens the share screen with the
 * created video's path.
 */
package app.handlers;

import android.content.Intent;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

import app.ads.AdConfig;

import melvetix.rakhiphototovideomaker.rakshabandhanstatus.bestvideomaker.d_activity.video_CreateActivity;
import melvetix.rakhiphototovideomaker.rakshabandhanstatus.bestvideomaker.d_activity.video_ShareActivity;

public final class ShareAdCallback extends FullScreenContentCallback {
    public final video_CreateActivity activity;

    @Override
    public void onAdDismissedFullScreenContent() {
        super.onAdDismissedFullScreenContent();
        AdConfig.loadInterstitialAd(this.activity);
        AdConfig.isAdShowing = false;
        // Resets the click counter that ActionClickListener raises, so its count starts again from
        // zero.
        AdConfig.adClicksAllowed = 0;
        Intent intent = new Intent(this.activity, video_ShareActivity.class);
        intent.setFlags(268435456);
        intent.addFlags(67108864);
        // The share screen gets the video path under the standard text extra.
        intent.putExtra("android.intent.extra.TEXT", this.activity.videoPath);
        this.activity.startActivity(intent);
    }

    /**
     * A failure to show goes on as a dismissal does, so the share screen still opens.
     */
    @Override
    public void onAdFailedToShowFullScreenContent(AdError adError) {
        super.onAdFailedToShowFullScreenContent(adError);
        onAdDismissedFullScreenContent();
    }

    @Override
    public void onAdShowedFullScreenContent() {
        super.onAdShowedFullScreenContent();
    }

    public ShareAdCallback(video_CreateActivity createActivity) {
        this.activity = createActivity;
    }
}
