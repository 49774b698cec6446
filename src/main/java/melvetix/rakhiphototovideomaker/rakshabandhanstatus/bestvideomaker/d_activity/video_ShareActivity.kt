/*
 * Shows a finished video's thumbnail, name, path, size and duration, and shares the video through
 * FileProvider content URIs, either to one app package or through a system chooser. Tapping the
 * thumbnail or play icon opens PreviewVideoActivity. When the shared AdConfig.adClicksAllowed
 * counter, which back presses also raise, goes past AdConfig.maxAdClicks, an interstitial is shown
 * first and the preview opens once it closes. On each resume the screen shows either a native ad,
 * loaded or reused through loadNativeAd and populateNativeAd, or a medium rectangle banner kept in
 * AdConfig for reuse. The share handlers depend on videoFile and videoPath, which onCreate sets.
 */
package melvetix.rakhiphototovideomaker.rakshabandhanstatus.bestvideomaker.d_activity

import android.app.Activity
import android.content.ComponentName
import android.content.Intent
import android.content.pm.PackageManager
import android.media.MediaMetadataRetriever
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.view.View
import android.view.ViewGroup
import android.webkit.MimeTypeMap
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.Toolbar
import androidx.core.content.FileProvider
import androidx.lifecycle.Lifecycle

import com.bumptech.glide.Glide
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.nativead.MediaView
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdView

import java.io.File
import java.math.RoundingMode
import java.text.DecimalFormat

import app.ads.AdConfig
import app.handlers.ActionClickListener
import app.handlers.ActionClickListener2
import app.handlers.AdLoadStateListener
import app.handlers.NativeAdLoadedListener
import app.handlers.NoOpClickListener

import app.storage.StorageUtils

import melvetix.rakhiphototovideomaker.rakshabandhanstatus.bestvideomaker.R

/**
 * Registered as the click listener for the share buttons, the thumbnail clicker and the play icon;
 * onClick dispatches on the view id.
 */
class video_ShareActivity : AppCompatActivity(), View.OnClickListener {

    var durationText: TextView? = null
    /**
     * Built from videoPath in onCreate; the share branches dereference it with !!, so they rely on
     * onCreate having run.
     */
    var videoFile: File? = null
    /**
     * Path read from the launching intent's EXTRA_TEXT; it is passed unchanged to
     * PreviewVideoActivity.
     */
    var videoPath: String? = null
    var playPauseView: ImageView? = null
    var toolbar: Toolbar? = null
    private val handler = Handler()
    private val calls = ArrayList<Any>()

    /**
     * Sends the video as video/mp4 to one app. If packageName is not installed, getPackageInfo
     * throws NameNotFoundException, isInstalled stays false and a toast naming appName appears
     * instead. If it is installed, setPackage limits the chooser to that package's targets.
     */
    fun shareToPackage(packageName: String, appName: String) {
        val shareIntent = Intent("android.intent.action.SEND")
        // The text is the app name followed by a store link built from this app's own package
        // name.
        shareIntent.putExtra("android.intent.extra.TEXT", getString(R.string.app_name) + "Try it Now https://play.google.com/store/apps/details?id=" + this.packageName)
        shareIntent.type = "video/mp4"
        // getUriForFile turns videoFile into a content URI under the fixed provider authority; it
        // throws IllegalArgumentException when the file lies outside the provider's configured
        // paths.
        shareIntent.putExtra("android.intent.extra.STREAM", FileProvider.getUriForFile(applicationContext, "melvetix.rakhiphototovideomaker.rakshabandhanstatus.bestvideomaker.provider", this.videoFile!!))
        var isInstalled = false
        try {
            packageManager.getPackageInfo(packageName, 1)
            isInstalled = true
        } catch (unused: PackageManager.NameNotFoundException) {
        }
        if (isInstalled) {
            shareIntent.setPackage(packageName)
            startActivity(Intent.createChooser(shareIntent, "Share Video"))
            return
        }
        Toast.makeText(applicationContext, "Please Install $appName", 1).show()
    }

    /**
     * Each share button returns after its own branch. Only the thumbnail clicker and the play icon
     * fall out of the when into the preview and ad code below; any other id returns at once.
     */
    override fun onClick(view: View) {
        when (view.id) {
            R.id.btnShareFace -> {
                shareToPackage("com.facebook.katana", "Facebook")
                return
            }
            R.id.btnShareInsta -> {
                shareToPackage("com.instagram.android", "Instagram")
                return
            }
            // Unlike shareToPackage, this sets no text and no target package, so the chooser
            // offers any app that accepts a video/mp4 stream.
            R.id.btnShareMore -> {
                val shareIntent2 = Intent("android.intent.action.SEND")
                shareIntent2.type = "video/mp4"
                shareIntent2.putExtra("android.intent.extra.STREAM", FileProvider.getUriForFile(applicationContext, "melvetix.rakhiphototovideomaker.rakshabandhanstatus.bestvideomaker.provider", this.videoFile!!))
                startActivity(Intent.createChooser(shareIntent2, "Share Video"))
                return
            }
            R.id.btnShareWhatsApp -> {
                shareToPackage("com.whatsapp", "Whatsapp")
                return
            }
            // Builds a SEND intent whose type comes from the file extension. It launches the first
            // resolved activity whose package starts with the target prefix, by explicit component
            // and without a chooser. A null videoPath does nothing.
            R.id.btnShareYoutube -> {
                val path = this.videoPath
                if (path != null) {
                    val subject = getString(R.string.app_name)
                    val text = "https://play.google.com/store/apps/details?id=" + packageName
                    val shareFile = File(path)
                    val mime = MimeTypeMap.getSingleton()
                    // The extension is the text after the last dot: clip.mp4 gives mp4, which
                    // MimeTypeMap maps to video/mp4. A name with no dot gives lastIndexOf -1, so
                    // the whole name is looked up.
                    val type = mime.getMimeTypeFromExtension(shareFile.name.substring(shareFile.name.lastIndexOf(".") + 1))
                    val sendIntent = Intent("android.intent.action.SEND")
                    sendIntent.type = type
                    sendIntent.putExtra("android.intent.extra.STREAM", FileProvider.getUriForFile(applicationContext, "melvetix.rakhiphototovideomaker.rakshabandhanstatus.bestvideomaker.provider", shareFile))
                    sendIntent.putExtra("android.intent.extra.SUBJECT", subject)
                    sendIntent.putExtra("android.intent.extra.TEXT", text)
                    var launched = false
                    // Walks the activities that can take sendIntent, in the order PackageManager
                    // returns them; the loop stops at the first match, so only that one is used.
                    val iterator = packageManager.queryIntentActivities(sendIntent, 0).iterator()
                    while (true) {
                        if (!iterator.hasNext()) {
                            break
                        }
                        val resInfo = iterator.next()
                        val packageName = resInfo.activityInfo.packageName
                        if (packageName.startsWith("com.google.android.youtube")) {
                            // Pins the intent to the matched activity so it opens directly.
                            val componentName = ComponentName(resInfo.activityInfo.applicationInfo.packageName, resInfo.activityInfo.name)
                            sendIntent.addCategory("android.intent.category.LAUNCHER")
                            sendIntent.flags = 335544320
                            sendIntent.component = componentName
                            launched = true
                            break
                        }
                    }
                    if (launched) {
                        startActivity(sendIntent)
                        return
                    }
                    // YouTube is not installed: open its store page if a store can handle it
                    val intent = Intent("android.intent.action.VIEW")
                    intent.addFlags(268435456)
                    intent.data = Uri.parse("market://details?id=" + "com.google.android.youtube")
                    // Starts the VIEW intent only if some activity resolves it; if none does, the
                    // click ends without any message.
                    if (packageManager.queryIntentActivities(intent, 65536).size > 0) {
                        startActivity(intent)
                        return
                    }
                    return
                }
                return
            }
            R.id.list_item_video_clicker -> {
            }
            R.id.ivPlayPause -> {
            }
            else -> return
        }
        // Open the preview, showing an interstitial once the click counter passes the limit
        AdConfig.adClicksAllowed++
        if (!AdConfig.isNetworkAvailable(this)) {
            // Without a network the preview does not open, though the counter has already been
            // raised for this click.
            Toast.makeText(this, "Please Connect The Internet", 0).show()
        } else {
            // Every path below that does not return assigns shareIntent3, so each one reaches the
            // shared putExtra and startActivity at the end.
            val shareIntent3: Intent
            if (AdConfig.isAdsAllowed) {
                // The counter is raised before this test. With maxAdClicks at 3, a click that
                // finds it at 3 makes it 4 and shows the ad. Back presses raise it as well.
                if (AdConfig.adClicksAllowed > AdConfig.maxAdClicks) {
                    val interstitialAd = AdConfig.interstitialAd
                    if (interstitialAd != null) {
                        // show is called only while the activity is at least STARTED. Either way
                        // the callback is attached and the method returns, so the preview opens
                        // only from the callback. In a lower state, this click shows neither the
                        // ad nor the preview.
                        if (lifecycle.currentState >= Lifecycle.State.STARTED) {
                            AdConfig.isAdShowing = true
                            interstitialAd.show(this)
                        }
                        // Attached after show is requested; its events arrive later, when the ad
                        // closes or fails to show.
                        interstitialAd.setFullScreenContentCallback(object : FullScreenContentCallback() {
                            override fun onAdShowedFullScreenContent() {
                                super.onAdShowedFullScreenContent()
                            }

                            override fun onAdDismissedFullScreenContent() {
                                super.onAdDismissedFullScreenContent()
                                // Requests the next interstitial, clears the showing flag and sets
                                // the counter back to 0. Another maxAdClicks + 1 counted clicks or
                                // back presses are then needed before the next ad, after which the
                                // preview opens with the same path.
                                AdConfig.loadInterstitialAd(this@video_ShareActivity)
                                AdConfig.isAdShowing = false
                                AdConfig.adClicksAllowed = 0
                                val previewIntent = Intent(this@video_ShareActivity, PreviewVideoActivity::class.java)
                                previewIntent.putExtra("android.intent.extra.TEXT", this@video_ShareActivity.videoPath)
                                this@video_ShareActivity.startActivity(previewIntent)
                            }

                            override fun onAdFailedToShowFullScreenContent(adError: AdError) {
                                super.onAdFailedToShowFullScreenContent(adError)
                                // An ad that can't be shown goes on as a dismissed one does.
                                onAdDismissedFullScreenContent()
                            }
                        })
                        return
                    }
                    // No interstitial is ready, so one is requested and the preview opens at once.
                    // The counter stays above the limit, so the next thumbnail or play click tries
                    // to show an ad again.
                    AdConfig.loadInterstitialAd(this)
                    shareIntent3 = Intent(this, PreviewVideoActivity::class.java)
                } else {
                    shareIntent3 = Intent(this, PreviewVideoActivity::class.java)
                }
            } else {
                shareIntent3 = Intent(this, PreviewVideoActivity::class.java)
            }
            shareIntent3.putExtra("android.intent.extra.TEXT", videoPath)
            startActivity(shareIntent3)
        }
    }

    /**
     * The size, name and duration are read once here; onResume does not refresh them.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_video_share)
        toolbar = findViewById<Toolbar>(R.id.toolbar)
        durationText = findViewById<TextView>(R.id.tvDuration)
        playPauseView = findViewById<ImageView>(R.id.ivPlayPause)
        findViewById<View>(R.id.btnShareFace).setOnClickListener(this)
        findViewById<View>(R.id.btnShareInsta).setOnClickListener(this)
        findViewById<View>(R.id.btnShareWhatsApp).setOnClickListener(this)
        findViewById<View>(R.id.btnShareYoutube).setOnClickListener(this)
        findViewById<View>(R.id.btnShareMore).setOnClickListener(this)
        setSupportActionBar(toolbar)
        // The launching intent must carry the path as EXTRA_TEXT; a missing extra throws at the !!
        // on the next line.
        this.videoPath = intent.getStringExtra("android.intent.extra.TEXT")
        this.videoFile = File(this.videoPath!!)
        val fileSize = this.videoFile!!.length().toString()
        // Size is shown in KB below 1024 KB, in MB below 1024 MB and in GB above that, floored to
        // at most two decimals. For example, 1500 bytes is 1.46484375 KB and shows as 1.46 KB.
        // 5,242,880 bytes is 5120 KB, which becomes 5 MB. 3,221,225,472 bytes reaches 3072 MB and
        // shows 3 GB. A missing file has length 0 and shows 0 KB.
        val format = DecimalFormat("#.##")
        format.roundingMode = RoundingMode.FLOOR
        val value = fileSize.toDouble()
        var size = ""
        if ((value / 1024.0) < 1024.0) {
            size = format.format(value / 1024.0) + " KB"
        } else {
            val value2 = (value / 1024.0) / 1024.0
            if (value2 < 1024.0) {
                size = format.format(value2) + " MB"
            } else {
                size = format.format(value2 / 1024.0) + " GB"
            }
        }

        val imageView = findViewById<AppCompatImageView>(R.id.back)
        imageView.setOnClickListener(ActionClickListener2(this))
        // Glide loads the local video path into ivThumb, which shows a still frame of the video.
        Glide.with(applicationContext).load(this.videoPath).into(findViewById<AppCompatImageView>(R.id.ivThumb))
        findViewById<AppCompatTextView>(R.id.tvSize).text = "Size: " + size
        findViewById<AppCompatImageView>(R.id.ivHome).setOnClickListener(ActionClickListener(this))
        val str = this.videoPath!!
        // The name is the part after the last slash, so /a/b/clip.mp4 gives clip.mp4.
        val path = str.substring(str.lastIndexOf("/") + 1)
        findViewById<AppCompatTextView>(R.id.tvVideoName).text = path

        findViewById<AppCompatTextView>(R.id.tvSavePath).text = videoPath
        // TextView scrolls a marquee only while it is selected, so this matters if the layout
        // gives the path marquee ellipsizing.
        findViewById<AppCompatTextView>(R.id.tvSavePath).isSelected = true
        // The retriever is released right after one key is read. The returned string must be
        // non-null and numeric for the !! and toLong, and the number goes to
        // StorageUtils.formatDuration.
        val m = MediaMetadataRetriever()
        m.setDataSource(this.videoPath)
        val duration2 = m.extractMetadata(9)
        m.release()
        durationText!!.text = StorageUtils.formatDuration(duration2!!.toLong())
        findViewById<View>(R.id.list_item_video_clicker).setOnClickListener(this)
        playPauseView!!.setOnClickListener(this)

        val adContainer = findViewById<LinearLayout>(R.id.linearAds)
    }

    /**
     * On every resume, one ad block is chosen. If mediumRectangleAdId equals the empty string, the
     * native block is shown and loadNativeAd fills it; otherwise the banner block is shown.
     */
    override fun onResume() {
        super.onResume()
        findViewById<View>(R.id.list_item_video_clicker).setOnClickListener(this)
        playPauseView!!.setOnClickListener(this)

        if (AdConfig.mediumRectangleAdId == "") {
            findViewById<RelativeLayout>(R.id.native_backpress).visibility = View.VISIBLE
            findViewById<RelativeLayout>(R.id.mradsview).visibility = View.GONE
            loadNativeAd(this)
        } else {
            findViewById<RelativeLayout>(R.id.native_backpress).visibility = View.GONE
            findViewById<RelativeLayout>(R.id.mradsview).visibility = View.VISIBLE

            val adContainer = findViewById<RelativeLayout>(R.id.mrads)

            if (!AdConfig.isBannerLoaded) {
                // Until isBannerLoaded is true, each resume builds a new AdView and stores it in
                // AdConfig, replacing the previous one, in the container too.
                adContainer.removeAllViews()
                val adView = AdView(this)
                // Kept in AdConfig so that a later resume, once isBannerLoaded is true, reuses
                // this view through the else branch.
                AdConfig.secondBannerAdView = adView
                adView.adUnitId = AdConfig.mediumRectangleAdId
                val adRequest = AdRequest.Builder().build()
                adView.setAdSize(AdSize.MEDIUM_RECTANGLE)
                adContainer.addView(adView)
                adView.loadAd(adRequest)
                adView.adListener = AdLoadStateListener()
            } else {
                // A stored AdView is reused without a new request. It is first detached from any
                // earlier parent, because adding a view that already has a parent throws
                // IllegalStateException.
                val adView: ViewGroup? = AdConfig.secondBannerAdView
                if (adView != null) {
                    if (adView.parent != null) {
                        (adView.parent as ViewGroup).removeView(adView)
                    }
                    adContainer.addView(adView)
                }
            }
        }
    }

    /**
     * Shows the placeholder frame and hides the ad layout. With no cached AdConfig.secondNativeAd,
     * it starts an AdLoader request and returns, leaving the rest to NativeAdLoadedListener and
     * ShareAdListener. With a cached ad, it swaps the two views back at once and fills
     * ad_view_backpress from the cache. ShareAdListener calls it again after a click.
     */
    fun loadNativeAd(activity: Activity) {
        val shimmerViewContainer = findViewById<FrameLayout>(R.id.shimmer_view_container_backpress)
        val contentLayout = findViewById<LinearLayout>(R.id.linear_ads_shows_backpress)

        shimmerViewContainer.visibility = View.VISIBLE
        contentLayout.visibility = View.GONE
        // Setting any click listener makes the frame clickable, so it takes taps itself instead of
        // passing them to views behind it.
        shimmerViewContainer.setOnClickListener(NoOpClickListener.instance)
        if (AdConfig.secondNativeAd == null) {
            AdLoader.Builder(activity, AdConfig.nativeAdId)
                .forNativeAd(NativeAdLoadedListener(shimmerViewContainer, contentLayout, this))
                .withAdListener(ShareAdListener(shimmerViewContainer, contentLayout, this, activity))
                .build()
                .loadAd(AdRequest.Builder().build())
            return
        }
        shimmerViewContainer.visibility = View.GONE
        contentLayout.visibility = View.VISIBLE
        populateNativeAd(AdConfig.secondNativeAd, findViewById<View>(R.id.ad_view_backpress) as NativeAdView)
    }

    /**
     * Binds the ad's media, headline, body, call to action and icon to child views of adView.
     * setNativeAd runs last, after every asset view is assigned, so the SDK knows which view holds
     * which asset. mediaContent must be non-null, and each child view must exist with the type it
     * is cast to.
     */
    fun populateNativeAd(nativeAd: NativeAd, adView: NativeAdView) {
        val mainImageView = adView.findViewById<View>(R.id.ad_media_backpress) as MediaView
        adView.mediaView = mainImageView
        if (adView.mediaView != null) {
            mainImageView.setMediaContent(nativeAd.mediaContent!!)
        }
        mainImageView.setImageScaleType(ImageView.ScaleType.CENTER_CROP)
        adView.headlineView = adView.findViewById(R.id.ad_headline_backpress)
        adView.bodyView = adView.findViewById(R.id.ad_body_backpress)
        adView.callToActionView = adView.findViewById(R.id.ad_call_to_action_backpress)
        adView.iconView = adView.findViewById(R.id.ad_app_icon_backpress)
        (adView.headlineView as TextView).text = nativeAd.headline
        (adView.bodyView as TextView).text = nativeAd.body
        (adView.callToActionView as TextView).text = nativeAd.callToAction
        // The icon view is hidden when the ad has no icon, so an empty image slot is not shown.
        if (nativeAd.icon == null) {
            adView.iconView!!.visibility = View.GONE
        } else {
            (adView.iconView as ImageView).setImageDrawable(nativeAd.icon!!.drawable)
            adView.iconView!!.visibility = View.VISIBLE
        }
        adView.setNativeAd(nativeAd)
    }

    /**
     * Each back press counts toward the interstitial limit checked in onClick.
     */
    override fun onBackPressed() {
        super.onBackPressed()
        AdConfig.adClicksAllowed++
        finish()
    }
}
