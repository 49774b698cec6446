/*
 * Plays a video whose file path arrives in the launching intent's EXTRA_TEXT, and shows either a
 * native ad or a medium-rectangle banner under it. MyVideoView's play and pause callbacks fade the
 * play icon and start or stop a handler loop. Every 100 ms that loop copies the current position
 * into the time labels and the seek bar. Dragging the seek bar halts the loop, seeks on release,
 * and restarts the loop only if the video is still playing. Loaded ads and the banner view live in
 * AdConfig, so they outlast this activity, and onResume picks the ad path each time.
 */
package melvetix.rakhiphototovideomaker.rakshabandhanstatus.bestvideomaker.d_activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.view.View
import android.view.View.GONE
import android.view.View.INVISIBLE
import android.view.View.VISIBLE
import android.view.ViewGroup
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.SeekBar
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.Toolbar

import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.MediaContent
import com.google.android.gms.ads.nativead.MediaView
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdView

import app.handlers.BaseActivity

import app.ads.AdConfig
import app.handlers.AdStatusListener
import app.handlers.BackClickListener
import app.handlers.NativeAdLoadedListener
import app.handlers.PreviewClickListener
import app.handlers.PreviewCompletionListener
import app.handlers.PreviewPreparedListener

import app.storage.StorageUtils

import java.io.File

import melvetix.rakhiphototovideomaker.rakshabandhanstatus.bestvideomaker.R
import melvetix.rakhiphototovideomaker.rakshabandhanstatus.bestvideomaker.d_view.MyVideoView

class PreviewVideoActivity : BaseActivity(), MyVideoView.PlayPauseListener, View.OnClickListener,
    SeekBar.OnSeekBarChangeListener {

    /**
     * Grows by the tick interval on each unpaused run of the progress loop, so it counts loop time
     * rather than video position; seeking does not change it.
     */
    var elapsedTime: Long = 0
    /**
     * When true, the progress runnable returns without reposting itself, which ends the loop;
     * onClick clears it before starting playback.
     */
    @JvmField var isPaused: Boolean = false
    /**
     * Position in milliseconds, written by the progress loop and by the seek-bar release.
     */
    var playbackPosition: Int = 0
    /**
     * A no-argument Handler binds to the looper of the thread that builds the activity, the main
     * thread here, so the runnable runs where it may update views.
     */
    @JvmField val progressHandler = Handler()
    lateinit var videoView: MyVideoView
    lateinit var playPauseIcon: ImageView
    lateinit var startTimeText: TextView
    lateinit var durationText: TextView
    lateinit var seekBar: SeekBar
    var videoPath: String? = null

    /**
     * Each run reposts itself 100 ms later, so one post keeps a loop going until isPaused is set
     * or its callbacks are removed. For example, at 2300 ms the start label shows 2300 ms
     * formatted and the seek bar's progress becomes 2300, so the bar's max must also be in
     * milliseconds for the thumb to track.
     */
    @JvmField val progressRunnable: Runnable = object : Runnable {
        override fun run() {
            if (!isPaused) {
                playbackPosition = videoView.currentPosition
                elapsedTime += PROGRESS_UPDATE_INTERVAL_MS
                startTimeText.text = StorageUtils.formatDuration(videoView.currentPosition.toLong())
                durationText.text = StorageUtils.formatDuration(videoView.duration.toLong())
                seekBar.progress = playbackPosition
                progressHandler.postDelayed(this, PROGRESS_UPDATE_INTERVAL_MS)
            }
        }
    }

    private lateinit var toolbar: Toolbar

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_preview_video)
        toolbar = findViewById(R.id.toolbar)
        videoView = findViewById(R.id.videoView)
        startTimeText = findViewById(R.id.tvDurationStart)
        durationText = findViewById(R.id.tvDuration)
        playPauseIcon = findViewById(R.id.ivPlayPause)
        seekBar = findViewById(R.id.sbVideo)
        setToolbar(toolbar)
        // Null if the intent has no EXTRA_TEXT; the path goes straight to the video view.
        videoPath = intent.getStringExtra(Intent.EXTRA_TEXT)
        File(videoPath)
        videoView.setVideoPath(videoPath)
        val backButton: AppCompatImageView = findViewById(R.id.back)
        backButton.setOnClickListener(BackClickListener(this))
        // Wires the playback and seek listeners; onResume calls this again.
        bindListeners()
    }

    override fun onResume() {
        super.onResume()
        bindListeners()

        // An empty medium-rectangle id selects the native-ad panel; any other value shows the
        // rectangle banner panel instead.
        if (AdConfig.mediumRectangleAdId.equals("")) {
            findViewById<RelativeLayout>(R.id.native_backpress).visibility = VISIBLE
            findViewById<RelativeLayout>(R.id.mradsview).visibility = GONE

            loadNativeAd(this)
        } else {
            findViewById<RelativeLayout>(R.id.native_backpress).visibility = GONE
            findViewById<RelativeLayout>(R.id.mradsview).visibility = VISIBLE

            val mRectangle = findViewById<RelativeLayout>(R.id.mrads)

            // The banner lives in AdConfig and outlives this activity. Until one loads, each resume
            // builds one in place of the last; later resumes reattach the same view.
            if (!AdConfig.isBannerLoaded) {
                mRectangle.removeAllViews()
                AdConfig.secondBannerAdView = AdView(this)
                AdConfig.secondBannerAdView.adUnitId = AdConfig.mediumRectangleAdId
                val adRequest: AdRequest = AdRequest.Builder().build()
                AdConfig.secondBannerAdView.setAdSize(AdSize.MEDIUM_RECTANGLE)
                mRectangle.addView(AdConfig.secondBannerAdView)
                AdConfig.secondBannerAdView.loadAd(adRequest)
                // The status listener is attached after loadAd has been called on the banner.
                AdConfig.secondBannerAdView.adListener = AdStatusListener()
            } else {
                // A View can have only one parent, and addView throws IllegalStateException if it
                // is still attached, for example inside an earlier instance's container, so it is
                // detached first.
                if (AdConfig.secondBannerAdView != null) {
                    if (AdConfig.secondBannerAdView.parent != null) {
                        (AdConfig.secondBannerAdView.getParent() as ViewGroup).removeView(
                            AdConfig.secondBannerAdView
                        )
                    }
                    mRectangle.addView(AdConfig.secondBannerAdView)
                }
            }
        }
    }

    /**
     * Each call replaces the earlier listeners and creates new prepared and completion listener
     * objects, so repeated calls leave one set bound.
     */
    fun bindListeners() {
        videoView.setOnPlayPauseListner(this@PreviewVideoActivity)
        videoView.setOnPreparedListener(PreviewPreparedListener(this@PreviewVideoActivity))
        findViewById<View>(R.id.list_item_video_clicker).setOnClickListener(this)
        videoView.setOnClickListener(this)
        playPauseIcon.setOnClickListener(this)
        seekBar.setOnSeekBarChangeListener(this)
        videoView.setOnCompletionListener(PreviewCompletionListener(this@PreviewVideoActivity))
    }

    /**
     * Stops the progress loop, then fades the icon in over 500 ms; fillAfter keeps it at full
     * opacity once the fade ends.
     */
    override fun onVideoPause() {
        progressHandler?.removeCallbacks(progressRunnable)
        val anim = AlphaAnimation(0.0f, 1.0f)
        anim.duration = 500
        anim.fillAfter = true
        playPauseIcon.startAnimation(anim)
        anim.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation) {
                // Made visible at the start because a play fade may have left it INVISIBLE.
                playPauseIcon.visibility = VISIBLE
            }

            override fun onAnimationEnd(animation: Animation) {}
            override fun onAnimationRepeat(animation: Animation) {}
        })
    }

    /**
     * Restarts the progress loop and fades the icon out over 500 ms, then hides it.
     */
    override fun onVideoPlay() {
        scheduleProgressUpdate()
        val anim = AlphaAnimation(1.0f, 0.0f)
        anim.duration = 500
        anim.fillAfter = true
        playPauseIcon.startAnimation(anim)
        anim.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation) {
                playPauseIcon.visibility = VISIBLE
            }

            override fun onAnimationEnd(animation: Animation) {
                // fillAfter already holds alpha at zero; INVISIBLE also keeps the layout space the
                // icon takes.
                playPauseIcon.visibility = INVISIBLE
            }

            override fun onAnimationRepeat(animation: Animation) {}
        })
    }

    /**
     * Left empty: the position is applied only on release, in onStopTrackingTouch, not while the
     * user drags.
     */
    override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {

    }

    /**
     * Halts the loop so the runnable does not keep moving the thumb while the user drags it.
     */
    override fun onStartTrackingTouch(seekBar: SeekBar) {
        progressHandler?.removeCallbacks(progressRunnable)
    }

    override fun onStopTrackingTouch(seekBar: SeekBar) {
        progressHandler?.removeCallbacks(progressRunnable)
        playbackPosition = seekBar.progress
        videoView.seekTo(seekBar.progress)
        // While paused, the loop stays stopped and the labels stay as they were before the drag.
        if (videoView.isPlaying) {
            scheduleProgressUpdate()
        }
    }

    override fun onBackPressed() {
        super.onBackPressed()
        videoView.stopPlayback()
        // Counts one more allowed ad click in the shared AdConfig counter on each back press.
        AdConfig.adClicksAllowed++
        finish()
    }

    override fun onClick(v: View) {
        when (v.id) {
            // The video surface, the list clicker and the icon all toggle playback the same way.
            R.id.videoView, R.id.list_item_video_clicker, R.id.ivPlayPause -> {
                if (videoView.isPlaying) {
                    videoView.pause()
                } else {
                    // The view is made visible again before playback restarts.
                    videoView.visibility = VISIBLE
                    videoView.start()
                    isPaused = false
                }
            }
        }
    }

    /**
     * Removing any pending post before posting keeps a single loop running; two loops would each
     * add 100 to elapsedTime per tick. The first tick runs 100 ms after this call.
     */
    fun scheduleProgressUpdate() {
        try {
            progressHandler.removeCallbacks(progressRunnable)
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
        progressHandler.postDelayed(progressRunnable, 100)
    }

    /**
     * Removing the runnable stops it from touching views of a destroyed activity, and the
     * handler's queue no longer holds a reference to this instance.
     */
    override fun onDestroy() {
        videoView.stopPlayback()
        progressHandler.removeCallbacks(progressRunnable)
        super.onDestroy()
    }

    override fun onPause() {
        super.onPause()
        // Pauses on every trip to the background; playback does not resume on its own in onResume.
        videoView.pause()
    }

    /**
     * Shows the shimmer placeholder, then either requests a new native ad or reuses the one cached
     * in AdConfig. A new request passes both containers to NativeAdLoadedListener and to the
     * fallback listener, so they can swap the placeholder for the ad or keep it on failure.
     */
    fun loadNativeAd(activity: Activity) {
        val shimmerFrameLayoutset = findViewById<FrameLayout>(R.id.shimmer_view_container_backpress)
        val frameLayoutad = findViewById<LinearLayout>(R.id.linear_ads_shows_backpress)

        shimmerFrameLayoutset.visibility = VISIBLE
        frameLayoutad.visibility = View.GONE
        shimmerFrameLayoutset.setOnClickListener(PreviewClickListener.INSTANCE)

        // A request is sent only when no ad is cached, so later calls reuse the same ad.
        if (AdConfig.secondNativeAd == null) {
            val builder: AdLoader.Builder =
                AdLoader.Builder(activity, AdConfig.nativeAdId)
                    .forNativeAd(NativeAdLoadedListener(shimmerFrameLayoutset, frameLayoutad, this@PreviewVideoActivity))
            val adLoader = builder.withAdListener(AdFallbackListener(shimmerFrameLayoutset, frameLayoutad, this@PreviewVideoActivity, activity))
                .build()
            adLoader.loadAd(AdRequest.Builder().build())
        } else {
            // With a cached ad the placeholder is hidden and the ad is bound at once.
            shimmerFrameLayoutset.visibility = GONE
            frameLayoutad.visibility = VISIBLE
            val adView: NativeAdView = findViewById<View>(R.id.ad_view_backpress) as NativeAdView
            populateNativeAd(AdConfig.secondNativeAd!!, adView)
        }
    }

    /**
     * Registers each asset view with the NativeAdView, fills the views from the ad, and calls
     * setNativeAd last. The SDK ties click and impression tracking to the views registered when
     * setNativeAd runs.
     */
    fun populateNativeAd(nativeAd: NativeAd, adView: NativeAdView) {
        val mediaView: MediaView = adView.findViewById(R.id.ad_media_backpress)

        adView.mediaView = mediaView
        if (adView.mediaView != null) {
            val mainImage: MediaContent = nativeAd.mediaContent!!
            mediaView.setMediaContent(mainImage)
        }

        // Crops image media to fill the media view while keeping its aspect ratio.
        mediaView.setImageScaleType(ImageView.ScaleType.CENTER_CROP)
        adView.headlineView = adView.findViewById(R.id.ad_headline_backpress)
        adView.bodyView = adView.findViewById(R.id.ad_body_backpress)
        adView.callToActionView = adView.findViewById(R.id.ad_call_to_action_backpress)
        adView.iconView = adView.findViewById(R.id.ad_app_icon_backpress)
        (adView.headlineView as TextView).text = nativeAd.headline
        (adView.bodyView as TextView).text = nativeAd.body
        (adView.callToActionView as TextView).text = nativeAd.callToAction
        // An ad without an icon hides the icon view instead of leaving an empty image.
        if (nativeAd.icon == null) {
            adView.iconView!!.visibility = GONE
        } else {
            (adView.iconView as ImageView).setImageDrawable(nativeAd.icon!!.drawable)
            adView.iconView!!.visibility = VISIBLE
        }

        adView.setNativeAd(nativeAd)
    }

    companion object {
        /**
         * Used for both the repost delay and the elapsedTime step, so the two stay equal.
         */
        private const val PROGRESS_UPDATE_INTERVAL_MS: Long = 100
    }

    /**
     * Ad-event listener for native requests from loadNativeAd; it clears the shared cache on
     * failure or click.
     */
    class AdFallbackListener(
        private val shimmerFrameLayoutset: FrameLayout,
        private val frameLayoutad: LinearLayout,
        private val previewVideoActivity: PreviewVideoActivity,
        private val activity: Activity
    ) : AdListener() {
        /**
         * On failure the cache stays empty and the shimmer stays shown rather than an empty ad
         * area, so the next loadNativeAd sends a fresh request.
         */
        override fun onAdFailedToLoad(loadAdError: LoadAdError) {
            super.onAdFailedToLoad(loadAdError)
            AdConfig.secondNativeAd = null
            shimmerFrameLayoutset.visibility = VISIBLE
            frameLayoutad.visibility = View.GONE
        }

        /**
         * Clearing the cache before calling loadNativeAd forces a new request, so a fresh ad
         * replaces the one that was clicked.
         */
        override fun onAdClicked() {
            super.onAdClicked()
            AdConfig.secondNativeAd = null
            shimmerFrameLayoutset.visibility = VISIBLE
            frameLayoutad.visibility = View.GONE
            previewVideoActivity.loadNativeAd(activity)

        }
    }
}
