/*
 * Shows an exit screen. It wires a row of buttons and app tiles to click listeners, requests the
 * Play in-app review flow and fills an ad slot each time it resumes. AdConfig.mediumRectangleAdId
 * chooses the slot. When it is empty, a native ad is shown through loadNativeAd and
 * populateNativeAd; otherwise a medium-rectangle banner is shown. Both ads are held in AdConfig
 * fields (secondBannerAdView, secondNativeAd) that are shared across instances. While a field is
 * set, a resumed or recreated screen reattaches or rebinds that ad instead of requesting a new
 * one.
 */
package melvetix.rakhiphototovideomaker.rakshabandhanstatus.bestvideomaker.d_main

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import app.ads.AdConfig
import app.ads.BannerAdListener
import app.ads.ExitAdClickListener
import app.ads.ExitBannerClickListener
import app.ads.ExitButtonClickListener
import app.ads.NoOpClickListener
import app.ads.ReviewFlowListener
import app.handlers.NativeAdLoadedListener
import com.facebook.shimmer.ShimmerFrameLayout
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.nativead.MediaView
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdView
import androidx.appcompat.app.AppCompatActivity
import com.google.android.play.core.review.ReviewManager
import com.google.android.play.core.review.ReviewManagerFactory
import melvetix.rakhiphototovideomaker.rakshabandhanstatus.bestvideomaker.R

class new_ExitActivity : AppCompatActivity() {
    lateinit var yesButton: TextView
    lateinit var noButton: TextView
    lateinit var dataLayout: LinearLayout
    lateinit var app2Layout: LinearLayout
    lateinit var app1Layout: LinearLayout
    lateinit var app3Layout: LinearLayout
    lateinit var app4Layout: LinearLayout
    lateinit var closeButton: AppCompatImageView
    lateinit var reviewManager: ReviewManager

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        setContentView(R.layout.activity_exit_new)

        yesButton = findViewById<TextView>(R.id.yes)
        noButton = findViewById<TextView>(R.id.no)
        val findViewById: RelativeLayout = findViewById(R.id.myview)
        dataLayout = findViewById<LinearLayout>(R.id.my_data)
        windowManager.defaultDisplay.height
        val textView = findViewById<TextView>(R.id.moredata_click)
        app1Layout = findViewById<LinearLayout>(R.id.app_click1)
        app2Layout = findViewById<LinearLayout>(R.id.app_click2)
        app3Layout = findViewById<LinearLayout>(R.id.app_click3)
        app4Layout = findViewById<LinearLayout>(R.id.app_click4)
        closeButton = findViewById<AppCompatImageView>(R.id.close_clk)
        val view1 = findViewById<ImageView>(R.id.icon_app1)
        val view2 = findViewById<ImageView>(R.id.icon_app2)
        val view3 = findViewById<ImageView>(R.id.icon_app3)
        val view4 = findViewById<ImageView>(R.id.icon_app4)
        val textView2 = findViewById<TextView>(R.id.txt_app1)
        val textView3 = findViewById<TextView>(R.id.txt_app2)
        val textView4 = findViewById<TextView>(R.id.txt_app3)
        val textView5 = findViewById<TextView>(R.id.txt_app4)
        // The same listener classes are reused with different int arguments. For example,
        // ExitButtonClickListener gets 1 for the first tile, 2 for the fourth and 0 for the yes
        // button.
        closeButton.setOnClickListener(ExitBannerClickListener(this, 0))
        textView.setOnClickListener(NoOpClickListener.noOpClickListener)
        app1Layout.setOnClickListener(ExitButtonClickListener(this, 1))
        app2Layout.setOnClickListener(ExitAdClickListener(this, 1))
        app3Layout.setOnClickListener(ExitBannerClickListener(this, 1))
        app4Layout.setOnClickListener(ExitButtonClickListener(this, 2))

        // Request the in-app review flow; fails at once when the Play Store service is unavailable
        val context: Context = applicationContext ?: this
        reviewManager = ReviewManagerFactory.create(context)
        val reviewFlow = reviewManager.requestReviewFlow()
        // The completion listener runs whether the request succeeds or fails, and receives the
        // task holding the outcome.
        reviewFlow.addOnCompleteListener(ReviewFlowListener(this))
        yesButton.setOnClickListener(ExitButtonClickListener(this, 0))
        noButton.setOnClickListener(ExitAdClickListener(this, 0))
    }

    /**
     * The ad slot is rebuilt on every resume, not just once in onCreate, so returning to the
     * screen restores an ad.
     */
    override fun onResume() {
        super.onResume()
        if (AdConfig.mediumRectangleAdId == "") {
            findViewById<View>(R.id.native_backpress).visibility = View.VISIBLE
            findViewById<View>(R.id.mradsview).visibility = View.GONE
            loadNativeAd(this)
        } else {
            findViewById<View>(R.id.native_backpress).visibility = View.GONE
            findViewById<View>(R.id.mradsview).visibility = View.VISIBLE
            val linearLayout = findViewById<RelativeLayout>(R.id.mrads)
            // When the shared banner flag is false, a fresh AdView is created. Otherwise any
            // existing shared view is reattached.
            if (!AdConfig.isBannerLoaded) {
                linearLayout.removeAllViews()
                val adView2 = AdView(this)
                // The view is stored in AdConfig before loading, so later resumes and other
                // instances can reuse the same AdView.
                AdConfig.secondBannerAdView = adView2
                adView2.adUnitId = AdConfig.mediumRectangleAdId
                val build = AdRequest.Builder().build()
                adView2.setAdSize(AdSize.MEDIUM_RECTANGLE)
                linearLayout.addView(adView2)
                adView2.loadAd(build)
                adView2.adListener = BannerAdListener()
            } else if (AdConfig.secondBannerAdView != null) {
                // A View can have only one parent, and addView throws if it already has one. So
                // the shared banner is detached from the layout of an earlier screen first.
                if (AdConfig.secondBannerAdView!!.parent != null) {
                    (AdConfig.secondBannerAdView!!.parent as ViewGroup).removeView(
                        AdConfig.secondBannerAdView
                    )
                }
                linearLayout.addView(AdConfig.secondBannerAdView)
            }
        }
    }

    /**
     * Binds each ad asset to its view in the native_backpress layout. The headline, body and
     * call-to-action views must be TextViews and the icon view an ImageView, or the casts throw.
     */
    fun populateNativeAd(nativeAd: NativeAd, nativeAdView: NativeAdView) {
        val mediaView = nativeAdView.findViewById<View>(R.id.ad_media_backpress) as MediaView
        nativeAdView.mediaView = mediaView
        if (nativeAdView.mediaView != null) {
            mediaView.setMediaContent(nativeAd.mediaContent!!)
        }
        mediaView.setImageScaleType(ImageView.ScaleType.CENTER_CROP)
        nativeAdView.headlineView = nativeAdView.findViewById(R.id.ad_headline_backpress)
        nativeAdView.bodyView = nativeAdView.findViewById(R.id.ad_body_backpress)
        nativeAdView.callToActionView = nativeAdView.findViewById(R.id.ad_call_to_action_backpress)
        nativeAdView.iconView = nativeAdView.findViewById(R.id.ad_app_icon_backpress)
        (nativeAdView.headlineView as TextView).text = nativeAd.headline
        (nativeAdView.bodyView as TextView).text = nativeAd.body
        (nativeAdView.callToActionView as TextView).text = nativeAd.callToAction
        // A missing icon hides the icon view, leaving no empty image.
        if (nativeAd.icon == null) {
            nativeAdView.iconView!!.visibility = View.GONE
        } else {
            (nativeAdView.iconView as ImageView).setImageDrawable(nativeAd.icon!!.drawable)
            nativeAdView.iconView!!.visibility = View.VISIBLE
        }
        // setNativeAd comes last, after every asset view is assigned, so the SDK registers the
        // full view for impressions and clicks.
        nativeAdView.setNativeAd(nativeAd)
    }

    override fun onBackPressed() {
        super.onBackPressed()
        // super has already finished the activity; the shared counter goes up by one on each back
        // press.
        AdConfig.adClicksAllowed++
    }

    fun loadNativeAd(context: Activity) {
        // The shimmer placeholder shows and the ad container hides until an ad is ready to bind.
        val shimmerFrameLayout: ShimmerFrameLayout = findViewById(R.id.shimmer_view_container_backpress)
        val linearLayout: LinearLayout = findViewById(R.id.linear_ads_shows_backpress)
        shimmerFrameLayout.visibility = View.VISIBLE
        linearLayout.visibility = View.GONE
        shimmerFrameLayout.startShimmer()

        // A new ad is requested only when no native ad is held in AdConfig.
        if (AdConfig.secondNativeAd == null) {
            AdLoader.Builder(context, AdConfig.nativeAdId).forNativeAd(NativeAdLoadedListener(shimmerFrameLayout,linearLayout, this))
                .withAdListener(object : AdListener() {
                    override fun onAdClicked() {
                        super.onAdClicked()
                        // A clicked ad is discarded, and loadNativeAd runs again with the same
                        // activity to request a replacement behind the shimmer.
                        AdConfig.secondNativeAd = null
                        shimmerFrameLayout.startShimmer()
                        shimmerFrameLayout.visibility = View.VISIBLE
                        linearLayout.visibility = View.GONE
                        loadNativeAd(context)
                    }

                    override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                        super.onAdFailedToLoad(loadAdError)
                        // On failure, the held ad is cleared and the shimmer stays visible with
                        // the container hidden. No retry is made here.
                        AdConfig.secondNativeAd = null
                        shimmerFrameLayout.visibility = View.VISIBLE
                        linearLayout.visibility = View.GONE
                        "onAdFailedToLoad: " + loadAdError
                    }
                }).build().loadAd(AdRequest.Builder().build())


        } else {
            // A held ad is shown at once: the shimmer stops and hides, and the container appears
            // before binding.
            shimmerFrameLayout.stopShimmer()
            shimmerFrameLayout.visibility = View.GONE
            linearLayout.visibility = View.VISIBLE
            val nativeAdView: NativeAdView = findViewById(R.id.ad_view_backpress)
            populateNativeAd(AdConfig.secondNativeAd!!, nativeAdView)

        }
    }

}
