/*
 * Callback that AlbumActionHandler attaches to the interstitial it shows. When the ad is dismissed
 * it requests the next ad, clears the showing flag, resets the click counter to zero and opens the
 * preview for the stored position. The failure and shown callbacks only call the base class, so no
 * preview opens from them.
 */
package app.handlers;

import android.content.Intent;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

import java.util.ArrayList;

import app.ads.AdConfig;
import melvetix.rakhiphototovideomaker.rakshabandhanstatus.bestvideomaker.d_activity.PreviewVideoActivity;
import melvetix.rakhiphototovideomaker.rakshabandhanstatus.bestvideomaker.d_activity.video_AlbumActivity;
import melvetix.rakhiphototovideomaker.rakshabandhanstatus.bestvideomaker.d_data.VideoData;

public final class PreviewAdCallback extends FullScreenContentCallback {
    public final video_AlbumActivity activity;
    public final int position;

    public PreviewAdCallback(video_AlbumActivity activity, int position) {
        this.activity = activity;
        this.position = position;
    }

    @Override
    public void onAdFailedToShowFullScreenContent(AdError adError) {
        super.onAdFailedToShowFullScreenContent(adError);
    }

    @Override
    public void onAdShowedFullScreenContent() {
        super.onAdShowedFullScreenContent();
    }

    @Override
    public void onAdDismissedFullScreenContent() {
        super.onAdDismissedFullScreenContent();
        // Requesting the next ad here lets one be loaded before the counter passes maxAdClicks
        // again.
        AdConfig.loadInterstitialAd(activity);
        AdConfig.isAdShowing = false;
        // onItemMenu increments before comparing, so with maxAdClicks 3 the next ad comes on the
        // fourth tap after this reset.
        AdConfig.adClicksAllowed = 0;
        try {
            Intent intent = new Intent(activity, PreviewVideoActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            ArrayList<VideoData> arrayList = activity.videos;
            // A position outside videos is caught and printed, and no preview opens.
            intent.putExtra(Intent.EXTRA_TEXT, arrayList.get(position).videoFullPath);
            activity.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
