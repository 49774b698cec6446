/*
 * Handles events for the native ad load that video_ShareActivity.loadNativeAd starts, and receives
 * that activity's placeholder FrameLayout and content LinearLayout. A failed load or a click
 * clears AdConfig.secondNativeAd and shows the frame in place of the layout. A click then calls
 * loadNativeAd, which finds no cached ad and requests another.
 */
package melvetix.rakhiphototovideomaker.rakshabandhanstatus.bestvideomaker.d_activity

import android.app.Activity
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout

import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.LoadAdError

import app.ads.AdConfig

class ShareAdListener(
    private val layout: FrameLayout,
    private val layout1: LinearLayout,
    private val shareActivity: video_ShareActivity,
    private val hostActivity: Activity
) : AdListener() {
    override fun onAdClicked() {
        super.onAdClicked()
        AdConfig.secondNativeAd = null
        layout.setVisibility(View.VISIBLE)
        layout1.setVisibility(View.GONE)
        shareActivity.loadNativeAd(hostActivity)
    }

    override fun onAdFailedToLoad(loadAdError: LoadAdError) {
        super.onAdFailedToLoad(loadAdError)
        AdConfig.secondNativeAd = null
        layout.setVisibility(View.VISIBLE)
        layout1.setVisibility(View.GONE)
    }
}
