/*
 * Given to the ad loader with a screen's placeholder and ad panel, it acts on that screen's views
 * once an ad arrives. The ad goes into a static AdConfig field, the placeholder hides and the
 * panel shows for any screen, and the ad view is looked up by one shared id in the current layout.
 */
package app.handlers;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;

import app.ads.AdConfig;
import melvetix.rakhiphototovideomaker.rakshabandhanstatus.bestvideomaker.R;
import melvetix.rakhiphototovideomaker.rakshabandhanstatus.bestvideomaker.d_activity.MainActivity;
import melvetix.rakhiphototovideomaker.rakshabandhanstatus.bestvideomaker.d_activity.PreviewVideoActivity;
import melvetix.rakhiphototovideomaker.rakshabandhanstatus.bestvideomaker.d_activity.video_ShareActivity;
import melvetix.rakhiphototovideomaker.rakshabandhanstatus.bestvideomaker.d_main.new_ExitActivity;

/**
 * Keeps a loaded native ad in AdConfig.secondNativeAd, swaps the shimmer placeholder for the ad
 * panel and lets the screen fill its ad_view_backpress with the ad.
 */
public final class NativeAdLoadedListener implements NativeAd.OnNativeAdLoadedListener {
    public final FrameLayout shimmerLayout;
    public final LinearLayout adLayout;
    public final Activity activity;

    public NativeAdLoadedListener(FrameLayout shimmerLayout, LinearLayout adLayout, Activity activity) {
        this.shimmerLayout = shimmerLayout;
        this.adLayout = adLayout;
        this.activity = activity;
    }

    @Override
    public void onNativeAdLoaded(NativeAd nativeAd) {
        // Each loaded ad replaces the one held before, whichever screen asked for it.
        AdConfig.secondNativeAd = nativeAd;
        shimmerLayout.setVisibility(View.GONE);
        adLayout.setVisibility(View.VISIBLE);
        NativeAdView adView = activity.findViewById(R.id.ad_view_backpress);
        // Only these four screens fill the view; for any other activity the panel is shown but
        // this listener fills nothing. Each populateNativeAd is reached through its own cast,
        // since the screens share no common type here.
        if (activity instanceof MainActivity) {
            ((MainActivity) activity).populateNativeAd(nativeAd, adView);
        } else if (activity instanceof new_ExitActivity) {
            ((new_ExitActivity) activity).populateNativeAd(nativeAd, adView);
        } else if (activity instanceof PreviewVideoActivity) {
            ((PreviewVideoActivity) activity).populateNativeAd(nativeAd, adView);
        } else if (activity instanceof video_ShareActivity) {
            ((video_ShareActivity) activity).populateNativeAd(nativeAd, adView);
        }
    }
}
