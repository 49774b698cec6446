/*
 * Wraps one screen's app-open ad. loadAd stores the result of an asynchronous request in
 * appOpenAd. showAd either shows that ad with an AppOpenAdCallback bound to this manager or starts
 * a new request. isShowingAd sits in the companion, so every manager in the process shares one
 * flag.
 */
package melvetix.rakhiphototovideomaker.rakshabandhanstatus.bestvideomaker.d_main

import android.app.Activity
import app.ads.AdConfig
import app.ads.AppOpenAdCallback
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.appopen.AppOpenAd

/**
 * The app-open ad manager of one screen: loadAd requests an ad with AdConfig.appOpenAdId, showAd
 * shows a loaded one over the screen, or requests one when none is loaded.
 */
class AppOpenManager(@JvmField var activity: Activity) {
    @JvmField
    var appOpenAd: AppOpenAd? = null

    fun isAdAvailable(): Boolean = appOpenAd != null

    fun loadAd() {
        AppOpenAd.load(activity, AdConfig.appOpenAdId, AdRequest.Builder().build(), object : AppOpenAd.AppOpenAdLoadCallback() {
            override fun onAdLoaded(ad: AppOpenAd) {
                appOpenAd = ad
            }

            override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                // A failed request also drops an ad that an earlier request loaded.
                appOpenAd = null
            }
        })
    }

    fun showAd() {
        val ad = appOpenAd
        // Before any request has finished, this call only starts one, so a screen's first showAd
        // shows nothing.
        if (isShowingAd || ad == null) {
            loadAd()
            return
        }
        ad.fullScreenContentCallback = AppOpenAdCallback(this)
        ad.show(activity)
    }

    companion object {
        /** True while an app-open ad is on screen. */
        @JvmField
        var isShowingAd = false
    }
}
