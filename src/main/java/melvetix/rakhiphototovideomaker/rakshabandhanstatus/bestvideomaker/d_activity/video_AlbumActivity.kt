/*
 * Lists the app's saved videos: on create it queries the media store for videos whose path
 * contains the storage base directory, newest first, keeps those whose file still exists, and
 * hands them to a VideoAlbumAdapter with an AlbumActionHandler. Each resume shows a cached native
 * ad or requests one. The inner VideoMenuClickListener handles a video's popup menu, either
 * sharing the file through a FileProvider or opening a delete confirmation dialog; it reads the
 * activity's videos list by position. Back adds one allowed ad click and, when the screen was
 * opened with EXTRA_FROM_VIDEO, restarts MainActivity as a fresh task.
 */
package melvetix.rakhiphototovideomaker.rakshabandhanstatus.bestvideomaker.d_activity

import android.annotation.SuppressLint
import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.database.Cursor
import android.os.Bundle
import android.provider.MediaStore
import android.view.MenuItem
import android.view.View
import android.view.Window
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.PopupMenu
import androidx.core.content.FileProvider
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import app.ads.AdConfig
import app.handlers.ActionClickListener
import app.handlers.AlbumActionHandler
import app.handlers.AlbumClickListener
import app.handlers.BackClickListener
import app.handlers.BaseActivity
import app.handlers.PermissionDialogClickListener
import app.handlers.VideoAlbumAdListener
import app.imageselect.VideoAlbumAdapter
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.nativead.MediaView
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdView
import java.io.File
import melvetix.rakhiphototovideomaker.rakshabandhanstatus.bestvideomaker.R
import melvetix.rakhiphototovideomaker.rakshabandhanstatus.bestvideomaker.d_data.VideoData
import melvetix.rakhiphototovideomaker.rakshabandhanstatus.bestvideomaker.d_view.EmptyRecyclerView
import app.storage.StorageUtils
import app.decoration.SpaceItemDecoration

class video_AlbumActivity : BaseActivity() {

    /**
     * Filled once in onCreate and read by index from the menu listener; only rows whose file
     * exists on disk are added.
     */
    lateinit var videos: ArrayList<VideoData>
    @JvmField var albumAdapter: VideoAlbumAdapter? = null
    var recycler: EmptyRecyclerView? = null
    /**
     * True when the intent carries EXTRA_FROM_VIDEO; back then restarts MainActivity in a cleared
     * task.
     */
    var fromVideo = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        fromVideo = intent.hasExtra("EXTRA_FROM_VIDEO")
        setContentView(R.layout.activity_video_album)
        recycler = findViewById<EmptyRecyclerView>(R.id.rvVideoAlbum)
        videos = ArrayList<VideoData>()
        // The base directory path is placed between % wildcards in a LIKE filter on the _data
        // column, so any video whose path contains that text anywhere matches, including files in
        // its subfolders.
        val condition =
            StringBuilder().append("_data like '%").append(StorageUtils.baseDir.absolutePath).append("%'")
        val projection = arrayOf(
            MediaStore.Video.Media.DATA,
            MediaStore.Video.Media._ID,
            MediaStore.Video.Media.BUCKET_DISPLAY_NAME,
            MediaStore.Video.Media.DURATION,
            MediaStore.Video.VideoColumns.TITLE,
            MediaStore.Video.Media.DATE_TAKEN,
            MediaStore.Video.Media.DISPLAY_NAME
        )
        // Rows come back newest first by DATE_TAKEN, and that order becomes the list order.
        val cursor: Cursor? = contentResolver.query(
            MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
            projection,
            condition.toString(),
            null,
            MediaStore.Video.Media.DATE_TAKEN + " DESC"
        )
        // With no rows the loop is skipped and the list stays empty; column indices are resolved
        // once before the loop rather than for each row.
        if (cursor!!.moveToFirst()) {
            val duration = cursor.getColumnIndex(MediaStore.Video.Media.DURATION)
            val data = cursor.getColumnIndex(MediaStore.Video.Media.DATA)
            val name = cursor.getColumnIndex(MediaStore.Video.VideoColumns.TITLE)
            val date = cursor.getColumnIndex(MediaStore.Video.Media.DATE_TAKEN)
            do {
                val videoData = VideoData()
                videoData.videoDuration = cursor.getLong(duration)
                videoData.videoFullPath = cursor.getString(data)
                videoData.videoName = cursor.getString(name)
                videoData.dateTaken = cursor.getLong(date)
                val file = File(videoData.videoFullPath)
                // Rows whose file no longer exists on disk are dropped, so a video that was
                // deleted but is still indexed does not appear.
                if (file.exists()) {
                    videos.add(videoData)
                }
            } while (cursor.moveToNext())
        }
        cursor.close()
        findViewById<AppCompatImageView>(R.id.back).setOnClickListener(ActionClickListener(this))
        recycler!!.setLayoutManager(LinearLayoutManager(this.applicationContext, LinearLayoutManager.VERTICAL, false))
        // The list_empty view is handed to the recycler as its empty view, and a click on it goes
        // to BackClickListener.
        recycler!!.setEmptyView(findViewById<View>(R.id.list_empty))
        recycler!!.setItemAnimator(DefaultItemAnimator())
        recycler!!.addItemDecoration(
            SpaceItemDecoration(
                resources.getDimensionPixelSize(R.dimen._5sdp)
            )
        )
        // The adapter gets the same videos list that the menu listener indexes by position.
        albumAdapter =
            VideoAlbumAdapter(this, videos, AlbumActionHandler(this))
        recycler!!.setAdapter(albumAdapter)
        findViewById<View?>(R.id.list_empty).setOnClickListener(BackClickListener(this))
    }

    override fun onResume() {
        super.onResume()

        val container = findViewById<FrameLayout?>(R.id.small_nativefollowers)
        loadNativeAd(this, container!!)
    }

    fun loadNativeAd(activity: Activity?, container: FrameLayout) {
        val nativeBannerLayout =
            findViewById<RelativeLayout>(R.id.relativefollowersshimmerlayout)
        nativeBannerLayout.visibility = View.VISIBLE
        container.removeAllViews()
        // With no cached ad the shimmer placeholder stays up and VideoAlbumAdListener receives the
        // loaded ad; a click clears the cache and reloads into the same container, and a failure
        // clears it so the next resume retries.
        if (AdConfig.nativeAd == null) {
            val adLoader: AdLoader = AdLoader.Builder(this, AdConfig.nativeBannerAdId)
                .forNativeAd(VideoAlbumAdListener(this, container))
                .withAdListener(object : AdListener() {

                    override fun onAdClicked() {
                        super.onAdClicked()
                        AdConfig.nativeAd = null
                        loadNativeAd(activity, container)
                    }

                    override fun onAdClosed() {
                        super.onAdClosed()
                    }

                    override fun onAdFailedToLoad(adError: LoadAdError) {
                        super.onAdFailedToLoad(adError)
                        AdConfig.nativeAd = null
                    }
                })
                .build()
            adLoader.loadAd(AdRequest.Builder().build())
        } else {
            // A cached ad skips the request: the placeholder is hidden, and a new view is
            // inflated, filled and added after the container is emptied.
            val nativeBannerLayout =
                findViewById<RelativeLayout>(R.id.relativefollowersshimmerlayout)
            nativeBannerLayout.visibility = View.GONE
            val adView = layoutInflater.inflate(
                R.layout.google_native_banner_v,
                null
            ) as NativeAdView
            val nativeAd = AdConfig.nativeAd
            populateNativeAdView(nativeAd!!, adView)
            container.removeAllViews()
            container.addView(adView)
        }
    }

    /**
     * Asset views are registered on the NativeAdView before their text is filled, and the ad is
     * assigned last, after all of them are registered.
     */
    fun populateNativeAdView(nativeAd: NativeAd, adView: NativeAdView) {
        val mediaView = adView.findViewById<MediaView>(R.id.ad_media)
        adView.mediaView = mediaView

        if (adView.mediaView != null) {
            mediaView.setMediaContent(nativeAd.mediaContent)
        }

        mediaView.setImageScaleType(ImageView.ScaleType.CENTER_CROP)

        val headline = adView.findViewById<TextView>(R.id.ad_headline)
        val body = adView.findViewById<TextView>(R.id.ad_body)
        val callToAction = adView.findViewById<Button>(R.id.ad_call_to_action)

        adView.headlineView = headline
        adView.bodyView = body
        adView.callToActionView = callToAction

        (adView.headlineView as TextView).text = nativeAd.headline

        (adView.bodyView as TextView).text = nativeAd.body

        (adView.callToActionView as Button).text = nativeAd.callToAction
        adView.nativeAd = nativeAd
    }

    /**
     * The default back handling runs first, then one allowed ad click is added. When opened from a
     * video, MainActivity starts with NEW_TASK and CLEAR_TASK, which clears the existing task so
     * MainActivity becomes its root.
     */
    override fun onBackPressed() {
        super.onBackPressed()
        AdConfig.adClicksAllowed++
        if (fromVideo) {
            val intent = Intent(
                this,
                MainActivity::class.java
            )
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
            this.startActivity(intent)
            this.finish()
        }
    }

    override fun onOptionsItemSelected(menuItem: MenuItem): Boolean {
        val itemId = menuItem.itemId
        // The toolbar home button runs the same back path, and the item is still passed on to the
        // default handler.
        if (itemId == android.R.id.home) {
            onBackPressed()
        }
        return super.onOptionsItemSelected(menuItem)
    }


    inner class VideoMenuClickListener(
        data: VideoData?,
        @JvmField var position: Int,
        @JvmField var path: String
    ) : PopupMenu.OnMenuItemClickListener {
        @SuppressLint("SetTextI18n")
        override fun onMenuItemClick(menuItem: MenuItem): Boolean {
            val itemId = menuItem.itemId
            if (itemId != R.id.action_delete) {
                if (itemId != R.id.action_share_native) {
                    return false
                }
                // The file comes from path, while the subject and title come from
                // videos[position], so position must be a valid index into that list. FileProvider
                // turns the file into a content URI under the app's provider authority so the
                // receiving app can read it.
                val file = File(path)
                val intent = Intent(Intent.ACTION_SEND)
                intent.type = "video/*"
                intent.putExtra(Intent.EXTRA_SUBJECT, videos[position].videoName)
                intent.putExtra(Intent.EXTRA_TITLE, videos[position].videoName)
                intent.putExtra(
                    Intent.EXTRA_STREAM,
                    FileProvider.getUriForFile(
                        this@video_AlbumActivity.applicationContext,
                        "melvetix.rakhiphototovideomaker.rakshabandhanstatus.bestvideomaker.provider",
                        file
                    )
                )
                startActivity(Intent.createChooser(intent, "Share Video"))
                return true
            }
            // Delete only opens a confirmation dialog here; the positive button gets
            // AlbumClickListener with the dialog, this listener and the activity, and the negative
            // button gets PermissionDialogClickListener with index 1.
            val dialog = Dialog(this@video_AlbumActivity, R.style.UploadDialog)
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
            dialog.setContentView(R.layout.custom_dialog_layout)
            dialog.setCancelable(true)
            dialog.show()

            val textTitle = dialog.findViewById<TextView>(R.id.textTitle)
            val textDesc = dialog.findViewById<TextView>(R.id.textDesc)
            val nagativeButton = dialog.findViewById<TextView>(R.id.btnNegative)
            val positiveButton = dialog.findViewById<TextView>(R.id.btnPositive)
            textTitle.text = getString(R.string.delete_video_title)
            textDesc.text =
                "Are you sure to delete " + videos[position].videoName + " ?"
            positiveButton.text = getString(R.string.delete)
            nagativeButton.text = getString(R.string.cancel)
            positiveButton.setOnClickListener(
                AlbumClickListener(
                    dialog,
                    this,
                    this@video_AlbumActivity
                )
            )
            nagativeButton.setOnClickListener(PermissionDialogClickListener(dialog, 1))
            return true
        }


    }

}
