/*
 * Handles a finished native ad load for the image selection screen: the ad is saved in the shared
 * AdConfig.nativeAd field, the loading placeholder is hidden, and a newly inflated ad view is
 * filled by the activity's populateNativeAdView.
 */
package app.handlers

import android.view.View
import android.widget.FrameLayout
import android.widget.RelativeLayout

import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdView

import app.ads.AdConfig
import melvetix.rakhiphototovideomaker.rakshabandhanstatus.bestvideomaker.R
import melvetix.rakhiphototovideomaker.rakshabandhanstatus.bestvideomaker.d_activity.image_SelectActivity

class ImageSelectAdListener(
    private val activity: image_SelectActivity,
    private val container: FrameLayout,
) : NativeAd.OnNativeAdLoadedListener {
    override fun onNativeAdLoaded(nativeAd: NativeAd) {
        AdConfig.nativeAd = nativeAd
        // Hide the loading placeholder once the ad is available
        activity.findViewById<RelativeLayout>(R.id.relativefollowersshimmerlayout)!!.visibility = View.GONE
        val adView = activity.layoutInflater.inflate(R.layout.google_native_banner_v, null) as NativeAdView
        activity.populateNativeAdView(nativeAd, adView)
        // Clearing the container first makes a repeated load replace the previous ad instead of
        // stacking views.
        container.removeAllViews()
        container.addView(adView)
    }
}
