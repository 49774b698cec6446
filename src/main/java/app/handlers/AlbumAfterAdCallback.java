/*
 * Full-screen ad callback for MainActivity. When the ad is dismissed, it preloads the next
 * interstitial, clears the ad-showing flag, sets the click allowance to zero and opens
 * video_AlbumActivity. The failure path calls the dismiss handler, so both routes end at the
 * album.
 */
package app.handlers;

import android.content.Intent;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

import app.ads.AdConfig;
import kotlin.jvm.internal.Intrinsics;
import melvetix.rakhiphototovideomaker.rakshabandhanstatus.bestvideomaker.d_activity.MainActivity;
import melvetix.rakhiphototovideomaker.rakshabandhanstatus.bestvideomaker.d_activity.video_AlbumActivity;

public final class AlbumAfterAdCallback extends FullScreenContentCallback {
    public final MainActivity activity;

    public AlbumAfterAdCallback(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public void onAdDismissedFullScreenContent() {
        super.onAdDismissedFullScreenContent();
        AdConfig.loadInterstitialAd(activity);
        AdConfig.isAdShowing = false;
        // The allowance drops to 0 here; AdConfigResponseListener is where it gets its starting
        // value from ad_clicks.
        AdConfig.adClicksAllowed = 0;
        activity.startActivity(new Intent(activity, video_AlbumActivity.class));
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
