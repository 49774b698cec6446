/*
 * Acts as the app's home screen. On launch it either hands off to the progress screen when a video
 * or image creation service is already running, or it lays out the menu and starts the ad work. Ad
 * settings come from a POST request whose response goes to AdConfigResponseListener. AdConfig then
 * holds the shared state: ad unit ids, loaded ads and a click counter that every menu tap and back
 * press raises. When there is no network, a dialog and a ConnectivityReceiver wait for one;
 * onResume and the receiver then fetch the config and pick between a native ad and a medium
 * rectangle banner.
 */
package melvetix.rakhiphototovideomaker.rakshabandhanstatus.bestvideomaker.d_activity

import android.app.Activity
import android.app.Dialog
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.ConnectivityManager
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.widget.AppCompatImageView
import androidx.lifecycle.Lifecycle

import com.android.volley.Request
import com.android.volley.RequestQueue
import com.android.volley.toolbox.StringRequest
import com.android.volley.toolbox.Volley
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.nativead.MediaView
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdView

import app.ads.AdConfig
import app.ads.AdLifecycleHelper
import app.handlers.ActionClickListener
import app.handlers.AdConfigResponseListener
import app.handlers.AlbumAfterAdCallback
import app.handlers.BaseActivity
import app.handlers.InternetCheckClickListener
import app.handlers.MainAdCallback
import app.handlers.MainClickListener
import app.handlers.NativeAdLoadedListener
import app.handlers.VolleyErrorListener

import melvetix.rakhiphototovideomaker.rakshabandhanstatus.bestvideomaker.d_main.AppOpenManager

import melvetix.rakhiphototovideomaker.rakshabandhanstatus.bestvideomaker.R
import melvetix.rakhiphototovideomaker.rakshabandhanstatus.bestvideomaker.d_main.CipherUtil
import melvetix.rakhiphototovideomaker.rakshabandhanstatus.bestvideomaker.d_main.new_ExitActivity
import melvetix.rakhiphototovideomaker.rakshabandhanstatus.bestvideomaker.d_service.create_image_Service
import melvetix.rakhiphototovideomaker.rakshabandhanstatus.bestvideomaker.d_service.create_video_Service
import melvetix.rakhiphototovideomaker.rakshabandhanstatus.bestvideomaker.d_util.MyApplication

class MainActivity : BaseActivity(), View.OnClickListener {

    /**
     * Created in onCreate only on the menu branch. onClick and onRequestPermissionsResult read it,
     * so they rely on that branch having run.
     */
    lateinit var adManager: AppOpenManager
    /**
     * Bound in onCreate to the start row; taps on it go to onClick.
     */
    lateinit var startLayout: LinearLayout
    /**
     * Bound in onCreate to the album row; taps on it go to onClick like the start row.
     */
    lateinit var albumLayout: LinearLayout

    @JvmField
    var internetDialog: Dialog? = null
    /**
     * Assigned just before the offline registration in onCreate; onDestroy uses it to unregister.
     */
    var connectivityReceiver: ConnectivityReceiver? = null

    /**
     * Posts the app's parameters to the config URL. The response goes to the shared
     * AdConfigResponseListener.instance and errors go to VolleyErrorListener.INSTANCE. Every
     * caller checks AdConfig.isConfigLoaded first, so fetches repeat only until that flag is set.
     */
    fun fetchConfig(activity: Activity) {
        // One queue serves every fetch: each new queue would start dispatcher threads that never
        // stop.
        val queue = configQueue ?: Volley.newRequestQueue(activity.applicationContext).also { configQueue = it }
        // If CipherUtil.decrypt throws, the stack trace is printed and the undecrypted string
        // stays as configUrl.
        var configUrl = "53CF096A7892548C91F90E35C99C5044159CE2530606CE2B09BAFE513E110F0AD720850BB1C0E89E7998A5AFB7DDBF7E"
        try {
            configUrl = CipherUtil.decrypt("53CF096A7892548C91F90E35C99C5044159CE2530606CE2B09BAFE513E110F0AD720850BB1C0E89E7998A5AFB7DDBF7E")
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }


        val stringRequest = object : StringRequest(
            Request.Method.POST,
            configUrl,
            AdConfigResponseListener.instance,
            VolleyErrorListener.INSTANCE
        ) {
            // Volley sends these as form fields in the POST body. packageName comes from this
            // activity, not from the activity parameter.
            override fun getParams(): Map<String, String> {
                val params: MutableMap<String, String> = HashMap()
                params["appkey"] = "YOUR_APP_KEY"
                params["os"] = "android"
                params["ver"] = "7.7"
                params["pkg_name"] = packageName
                params["device"] = "htc"
                return params
            }
        }
        queue.add(stringRequest)
        // Clears the queue's response cache right after the request is queued.
        queue.cache.clear()

    }


    /**
     * Checks the creation services before anything else. If either is running, it opens
     * ProgressVideoActivity with no transition and finishes, so no layout, AppOpenManager or click
     * listener is set up.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (MyApplication.isServiceRunning(this, create_video_Service::class.java) || MyApplication.isServiceRunning(this, create_image_Service::class.java)) {
            val i = Intent(this@MainActivity, ProgressVideoActivity::class.java)
            startActivity(i)
            overridePendingTransition(0, 0)
            finish()
        } else {
            setContentView(R.layout.activity_main)
            // When online, it fetches the config once, attaches the lifecycle helper and preloads
            // an interstitial. When offline, it builds the dialog and the receiver instead.
            if (AdConfig.isNetworkAvailable(this)) {
                if (!AdConfig.isConfigLoaded) {
                    fetchConfig(this)
                }

                // Attach the lifecycle helper for ad state tracking
                AdLifecycleHelper.instance.attach(this)

                // Preload ads into AdConfig
                AdConfig.loadInterstitialAd(this)

            } else {
                // setCancelable(false) keeps the dialog open on back presses and outside taps
                // until code dismisses it.
                internetDialog = Dialog(this@MainActivity)
                val inflater = LayoutInflater.from(this@MainActivity).inflate(R.layout.dialog_internet,null)
                internetDialog!!.requestWindowFeature(Window.FEATURE_NO_TITLE)
                internetDialog!!.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                internetDialog!!.setContentView(inflater)
                internetDialog!!.setCancelable(false)
                // The network is checked again here and before show(), so a connection that comes
                // up in the meantime skips the receiver and the dialog.
                if (!AdConfig.isNetworkAvailable(this@MainActivity)) {
                    try {
                        connectivityReceiver = ConnectivityReceiver()
                        val filter = IntentFilter()
                        // The receiver runs on either broadcast and decides for itself. A Wi-Fi
                        // state change that still leaves no network does nothing.
                        filter.addAction("android.net.wifi.WIFI_STATE_CHANGED")
                        filter.addAction("android.net.conn.CONNECTIVITY_CHANGE")
                        // Any registration exception is swallowed, and the screen then has no
                        // reconnect listener.
                        this@MainActivity.registerReceiver(connectivityReceiver, filter)
                    } catch (e: Exception) {
                    }
                }
                internetDialog!!.findViewById<TextView>(R.id.connect).setOnClickListener(
                    InternetCheckClickListener(this@MainActivity,this))
                if (!AdConfig.isNetworkAvailable(this@MainActivity)) {
                    internetDialog!!.show()
                }
                internetDialog!!.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

            }

            val main_rl = findViewById<RelativeLayout>(R.id.rl_Main)

            // A new AppOpenManager is made on each create. If it already has an ad, the ad shows
            // at once; otherwise MyApplication loads one for later taps.
            adManager = AppOpenManager(this)

            if (adManager.isAdAvailable()) {
                // Show the ad
                adManager.showAd()
            } else {
                // Load ad in background
                MyApplication.instance!!.loadAppOpenAd()
            }

            startLayout = findViewById(R.id.linearStart)
            albumLayout = findViewById(R.id.linearAlbum)

            startLayout.setOnClickListener(this)
            albumLayout.setOnClickListener(this)

            findViewById<AppCompatImageView>(R.id.ivSetting).setOnClickListener(ActionClickListener(this))

        }
    }

    /**
     * An inner class, so it can reach this activity's views, dialog and methods. It acts only when
     * Wi-Fi or mobile reports available and AdConfig also confirms a network. Then it closes the
     * dialog, fetches the config if needed, picks the ad slot the way onResume does and preloads
     * an interstitial.
     */
    inner class ConnectivityReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            val connectivityManager =
                context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            // getNetworkInfo can return null for either type, so both checks use safe calls and
            // treat null as unavailable.
            val wifiInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI)
            val mobileInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE)
            if (wifiInfo?.isAvailable == true || mobileInfo?.isAvailable == true) {
                if (AdConfig.isNetworkAvailable(context)) {
                    if (internetDialog != null && internetDialog?.isShowing == true) {
                        internetDialog?.dismiss()
                    }



                    if (!AdConfig.isConfigLoaded) {
                        fetchConfig(this@MainActivity)
                    }

                    // An empty mediumRectangleAdId selects the native ad slot and any other value
                    // selects the medium rectangle banner. The two containers are toggled so that
                    // only one is visible.
                    if (AdConfig.mediumRectangleAdId == "") {
                        findViewById<RelativeLayout>(R.id.native_backpress).visibility = View.VISIBLE
                        findViewById<RelativeLayout>(R.id.mradsview).visibility = View.GONE
                        loadNativeAd(this@MainActivity)

                    } else {
                        findViewById<RelativeLayout>(R.id.native_backpress).visibility = View.GONE
                        findViewById<RelativeLayout>(R.id.mradsview).visibility = View.VISIBLE
                        loadBannerAd()

                    }
                    AdConfig.loadInterstitialAd(this@MainActivity)
                }
            }
        }
    }

    /**
     * Both rows use the same gate. A ready AppOpenManager ad wins. Otherwise adClicksAllowed rises
     * by one, and when online with ads allowed, AdConfig.appOpenAd is shown only once the counter
     * passes maxAdClicks. Example: counter at 0 and maxAdClicks 2 gives counts 1 and 2, which
     * navigate directly; count 3 shows the ad if one is loaded.
     */
    override fun onClick(view: View) {
        when (view.id) {
            R.id.linearAlbum -> {
                if (adManager.isAdAvailable()) {
                    adManager.showAd()
                } else {
                    AdConfig.adClicksAllowed++
                    if (AdConfig.isNetworkAvailable(this)) {
                        if (AdConfig.isAdsAllowed) {
                            if (AdConfig.adClicksAllowed > AdConfig.maxAdClicks) {
                                val ad_rewarded = AdConfig.appOpenAd
                                if (ad_rewarded != null) {

                                    // The ad is shown only while the activity is at least STARTED.
                                    // Below that nothing shows and this branch does not navigate,
                                    // but the callback is still attached.
                                    if (lifecycle.currentState >= Lifecycle.State.STARTED) {

                                        AdConfig.isAdShowing = true
                                        ad_rewarded.show(this)
                                    }

                                    // The callback is set after show() and receives this activity.
                                    // This branch does not open the album itself.
                                    ad_rewarded.fullScreenContentCallback =
                                        AlbumAfterAdCallback(this@MainActivity)

                                } else {
                                    // With no app-open ad loaded, it requests an interstitial for
                                    // later and goes straight to the album.
                                    AdConfig.loadInterstitialAd(this)
                                    val intent = Intent(this, video_AlbumActivity::class.java)
                                    startActivity(intent)

                                }
                            } else {
                                val intent = Intent(this, video_AlbumActivity::class.java)
                                startActivity(intent)
                            }
                        } else {
                            val intent = Intent(this, video_AlbumActivity::class.java)
                            startActivity(intent)
                        }
                    } else {
                        Toast.makeText(this, "Please Connect The Internet", Toast.LENGTH_SHORT)
                            .show()

                    }
                }
            }

            R.id.linearStart -> {
                if (adManager.isAdAvailable()) {
                    adManager.showAd()
                } else {
                    // Only the start path turns off MyApplication's app-open ads and clears its
                    // callback before going on; the album path leaves both as they are.
                    MyApplication.appOpenEnabled = false
                    MyApplication.instance!!.setCallback(null)

                    AdConfig.adClicksAllowed++
                    if (AdConfig.isNetworkAvailable(this)) {
                        if (AdConfig.isAdsAllowed) {
                            if (AdConfig.adClicksAllowed > AdConfig.maxAdClicks) {
                                val ad_rewarded = AdConfig.appOpenAd
                                if (ad_rewarded != null) {

                                    if (lifecycle.currentState >= Lifecycle.State.STARTED) {

                                        AdConfig.isAdShowing = true
                                        ad_rewarded.show(this)
                                    }

                                    ad_rewarded.fullScreenContentCallback =
                                        MainAdCallback(this@MainActivity)

                                } else {
                                    AdConfig.loadInterstitialAd(this)
                                    // Each direct path to image selection first stops the video
                                    // creation service.
                                    stopService(Intent(this, create_video_Service::class.java))
                                    val intent = Intent(this, image_SelectActivity::class.java)
                                    startActivity(intent)

                                }
                            } else {
                                stopService(Intent(this, create_video_Service::class.java))
                                val intent = Intent(this, image_SelectActivity::class.java)
                                startActivity(intent)
                            }
                        } else {
                            stopService(Intent(this, create_video_Service::class.java))
                            val intent = Intent(this, image_SelectActivity::class.java)
                            startActivity(intent)
                        }
                    } else {
                        Toast.makeText(this, "Please Connect The Internet", Toast.LENGTH_SHORT)
                            .show()

                    }
                }
            }
        }
    }

    /**
     * After any permission result, it starts a background app-open load when AppOpenManager has no
     * ad ready.
     */
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)

        if (!adManager.isAdAvailable()) {
            // Load ad in background
            MyApplication.instance!!.loadAppOpenAd()
        }
    }

    /**
     * Shows the shimmer placeholder and hides the ad layout. If AdConfig.secondNativeAd is cached,
     * it is rendered at once; otherwise a new ad is requested with nativeAdId.
     * NativeAdLoadedListener receives the new ad along with both layouts and this activity.
     */
    fun loadNativeAd(activity: Activity) {
        val shimmerLayout =
            findViewById<FrameLayout>(R.id.shimmer_view_container_backpress)
        val nativeAdLayout = findViewById<LinearLayout>(R.id.linear_ads_shows_backpress)
        // Show shimmer, hide ad layout
        shimmerLayout.visibility = View.VISIBLE
        nativeAdLayout.visibility = View.GONE
        shimmerLayout.setOnClickListener(MainClickListener.INSTANCE)
        val nativeAdToLoad = AdConfig.secondNativeAd
        if (nativeAdToLoad == null) {
            val adLoader =
                AdLoader.Builder(activity, AdConfig.nativeAdId)
                    .forNativeAd(
                        NativeAdLoadedListener(shimmerLayout, nativeAdLayout, this))
                    .withAdListener(object : AdListener() {
                        // A click clears the cached ad and calls loadNativeAd again, so the slot
                        // loads a fresh ad after each click.
                        override fun onAdClicked() {
                            super.onAdClicked()
                            AdConfig.secondNativeAd = null
                            shimmerLayout.visibility = View.VISIBLE
                            nativeAdLayout.visibility = View.GONE
                            loadNativeAd(activity)

                        }

                        // On failure the shimmer stays visible and the ad layout stays hidden;
                        // nothing here retries.
                        override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                            super.onAdFailedToLoad(loadAdError)
                            AdConfig.secondNativeAd = null
                            shimmerLayout.visibility = View.VISIBLE
                            nativeAdLayout.visibility = View.GONE
                        }
                    })
                    .build()
            adLoader.loadAd(AdRequest.Builder().build())
        } else {
            // Already loaded ad available
            shimmerLayout.visibility = View.GONE
            nativeAdLayout.visibility = View.VISIBLE
            // The cast requires ad_view_backpress to be a NativeAdView in the layout.
            val adView = findViewById<View>(R.id.ad_view_backpress) as NativeAdView
            populateNativeAd(nativeAdToLoad, adView)
        }
    }

    /**
     * Binds each asset view on the NativeAdView and fills it from the ad. setNativeAd runs last,
     * after every asset view is registered.
     */
    fun populateNativeAd(
        nativeAd: NativeAd,
        adView: NativeAdView
    ) {
        // Media View
        val mediaView = adView.findViewById<MediaView>(R.id.ad_media_backpress)
        adView.mediaView = mediaView
        // The media view was just registered, so getMediaView() returns it whenever findViewById
        // found it.
        if (adView.getMediaView() != null) {
            val mediaContent = nativeAd.mediaContent
            mediaView.setMediaContent(mediaContent!!)
        }
        mediaView.setImageScaleType(ImageView.ScaleType.CENTER_CROP)

        // Headline View
        adView.headlineView = adView.findViewById(R.id.ad_headline_backpress)
        (adView.headlineView as TextView?)!!.setText(nativeAd.headline)

        // Body View
        adView.bodyView = adView.findViewById(R.id.ad_body_backpress)
        (adView.bodyView as TextView?)!!.setText(nativeAd.body)

        // CTA Button View
        adView.callToActionView = adView.findViewById(R.id.ad_call_to_action_backpress)
        (adView.callToActionView as TextView?)!!.setText(nativeAd.callToAction)

        // Icon View
        adView.iconView = adView.findViewById(R.id.ad_app_icon_backpress)
        // The icon is optional. It is hidden when absent and made visible when present, so an icon
        // hidden for an earlier ad does not stay hidden.
        if (nativeAd.icon == null) {
            adView.iconView!!.setVisibility(View.GONE)
        } else {
            (adView.iconView as ImageView?)!!.setImageDrawable(nativeAd.icon!!.drawable)
            adView.iconView!!.setVisibility(View.VISIBLE)
        }
        adView.setNativeAd(nativeAd)
    }

    /**
     * A back press adds to adClicksAllowed like a menu tap and opens new_ExitActivity. super is
     * not called, so this activity stays open beneath it.
     */
    override fun onBackPressed() {
        AdConfig.adClicksAllowed++
        val intent = Intent(this, new_ExitActivity::class.java)
        this.startActivity(intent)
    }

    /**
     * Runs each time the screen comes back, so the ad slot is chosen and loaded again. The config
     * fetch repeats until AdConfig reports it loaded.
     */
    override fun onResume() {
        super.onResume()

        if (!AdConfig.isConfigLoaded) {
            fetchConfig(this@MainActivity)
        }

         if (AdConfig.mediumRectangleAdId == "") {
            findViewById<RelativeLayout>(R.id.native_backpress).visibility = View.VISIBLE
            findViewById<RelativeLayout>(R.id.mradsview).visibility = View.GONE
            loadNativeAd(this)

        } else {
            findViewById<RelativeLayout>(R.id.native_backpress).visibility = View.GONE
            findViewById<RelativeLayout>(R.id.mradsview).visibility = View.VISIBLE
            loadBannerAd()

        }
     }

    override fun onDestroy() {
        super.onDestroy()
        // Registered only when the screen started offline.
        connectivityReceiver?.let { unregisterReceiver(it) }
    }

    companion object {
        /**
         * Kept in the companion so all MainActivity instances share one queue, built from the
         * application context so it holds no activity.
         */
        private var configQueue: RequestQueue? = null
    }

    fun loadBannerAd() {
        val llmn = findViewById<RelativeLayout>(R.id.mrads)

        // Until onAdLoaded sets isBannerLoaded, each call builds a new AdView and replaces the
        // cached one, in the container too. After that, the same view is moved into this container.
        if (!AdConfig.isBannerLoaded) {
            llmn.removeAllViews()
            val bannerAdView = AdView(this)
            AdConfig.secondBannerAdView = bannerAdView
            bannerAdView.adUnitId = AdConfig.mediumRectangleAdId
            val adRequest = AdRequest.Builder().build()
            bannerAdView.setAdSize(AdSize.MEDIUM_RECTANGLE)
            llmn.addView(bannerAdView)
            bannerAdView.loadAd(adRequest)
            // The listener is attached after loadAd. onAdLoaded sets isBannerLoaded, so later
            // calls reuse this view; a failure leaves it false, so the next call builds a new
            // view.
            bannerAdView.adListener = object : AdListener() {
                override fun onAdLoaded() {
                    AdConfig.isBannerLoaded = true
                }

                override fun onAdFailedToLoad(adError: LoadAdError) {
                    AdConfig.isBannerLoaded = false

                }

                override fun onAdOpened() = Unit

                override fun onAdClosed() = Unit
            }
        } else if (AdConfig.secondBannerAdView != null) {
            val adView = AdConfig.secondBannerAdView!!
            // A view can have only one parent, so the cached banner is removed from its old
            // container before it is added to mrads.
            if (adView.parent != null) {
                (adView.parent as ViewGroup).removeView(adView)
            }
            llmn.addView(adView)
        }
    }

}
