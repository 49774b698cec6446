/*
 * Lets the user pick images for a video: on create it reads every image from the media store into
 * the application's shared folder map, sets up an album list and a four-column grid of selected
 * images, and shows the size of the shared selection. Folder and selection state lives in
 * MyApplication, so the adapters, callbacks and click handlers built here share it with this
 * screen. A vertical sliding panel holds the selection grid, and its expand and collapse events
 * switch the selection adapter's limited mode and hide or show the home layout. Each resume
 * refreshes the count and the adapters, then shows a cached native ad or requests one.
 */
package melvetix.rakhiphototovideomaker.rakshabandhanstatus.bestvideomaker.d_activity

import android.annotation.SuppressLint
import android.app.Activity
import android.os.Bundle
import android.provider.MediaStore
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ads.AdConfig
import app.handlers.ImageSelectAdListener
import app.handlers.ImageSelectCallback
import app.handlers.ImageSelectClickListener
import app.imageselect.AlbumAdapter
import app.imageselect.FolderImagesAdapter
import app.imageselect.ImageSelectionAdapter
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.nativead.MediaView
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdView
import melvetix.rakhiphototovideomaker.rakshabandhanstatus.bestvideomaker.R
import melvetix.rakhiphototovideomaker.rakshabandhanstatus.bestvideomaker.d_data.ImageData
import melvetix.rakhiphototovideomaker.rakshabandhanstatus.bestvideomaker.d_util.MyApplication
import melvetix.rakhiphototovideomaker.rakshabandhanstatus.bestvideomaker.d_view.VerticalSlidingPanel

class image_SelectActivity : AppCompatActivity(), VerticalSlidingPanel.PanelSlideListener {

    lateinit var app: MyApplication
    @JvmField var countText: TextView? = null
    /**
     * True when the launching intent carries extra_from_preview; resumes then keep the shared
     * selection, and back reports RESULT_OK instead of clearing shared state.
     */
    @JvmField var fromPreview = false
    /**
     * Set in onPause and consumed by the next onResume, which uses it to tell a return to this
     * screen apart from the first resume after onCreate.
     */
    var wasPaused: Boolean = false
    lateinit var slidingPanel: VerticalSlidingPanel
    var homeLayout: View? = null
    @JvmField var albumRecycler: RecyclerView? = null
    @JvmField var imageAlbumRecycler: RecyclerView?= null
    var selectedRecycler: RecyclerView? = null
    lateinit var selectionAdapter: ImageSelectionAdapter
    lateinit var folderAdapter: AlbumAdapter
    private val folders: ArrayList<Any> = ArrayList()
    @JvmField var folderImagesAdapter: FolderImagesAdapter? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_image_selection)
        app = MyApplication.instance!!
        fromPreview = intent.hasExtra("extra_from_preview")
        countText = findViewById(R.id.tvImageCount)
        albumRecycler = findViewById(R.id.rvAlbum)
        imageAlbumRecycler = findViewById(R.id.rvImageAlbum)
        selectedRecycler = findViewById(R.id.rvSelectedImagesList)
        slidingPanel = findViewById(R.id.overview_panel)!!
        slidingPanel.setEnableDragViewTouchEvents(true)
        slidingPanel.setDragView(findViewById(R.id.settings_pane_header))
        slidingPanel.setPanelSlideListener(this)
        homeLayout = findViewById(R.id.linearHome)
        findViewById<AppCompatImageView>(R.id.back)!!.setOnClickListener(ImageSelectClickListener(this, 0))

        // prepare folder list
        loadAlbums()
        // loadAlbums has already run at this point, so the shared folder map is filled before the
        // album adapter is created.
        folderAdapter = AlbumAdapter(this)
        albumRecycler!!.setLayoutManager(LinearLayoutManager(applicationContext, LinearLayoutManager.VERTICAL, false))
        albumRecycler!!.setItemAnimator(DefaultItemAnimator())
        albumRecycler!!.setAdapter(folderAdapter)
        folderAdapter.callback = ImageSelectCallback(this, 0)

        selectionAdapter = ImageSelectionAdapter(this)
        selectedRecycler!!.setLayoutManager(GridLayoutManager(applicationContext, 4))
        selectedRecycler!!.adapter = selectionAdapter
        selectionAdapter.callback = ImageSelectCallback(this, 1)
        val supportActionBar = supportActionBar
        if (supportActionBar != null) {
            supportActionBar.setDisplayHomeAsUpEnabled(true)
            supportActionBar.setDisplayShowHomeEnabled(true)
        }
        countText!!.text = "Picture : " + app.selectedImages.size
        findViewById<AppCompatTextView>(R.id.tvImageDone)!!.setOnClickListener(ImageSelectClickListener(this, 1))
    }

    /** Fills the shared folder map from the media store: each bucket id to the images in it. */
    fun loadAlbums() {
        // Clearing first means a repeated call rebuilds the map rather than appending the same
        // images to each bucket a second time.
        app.albumImages.clear()
        // A null cursor returns early and leaves the map empty.
        val cursor = contentResolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
            arrayOf(MediaStore.Images.Media.BUCKET_ID, MediaStore.Images.Media.BUCKET_DISPLAY_NAME, MediaStore.Images.Media.DATA),
            null, null, null) ?: return
        while (cursor.moveToNext()) {
            val image = ImageData()
            image.folderName = cursor.getString(1)
            image.imagePath = cursor.getString(2)
            // getOrPut creates a bucket's list on its first image, so images from one bucket
            // collect in one list in cursor order; indices 0, 1 and 2 follow the projection:
            // bucket id, bucket name, file path.
            app.albumImages.getOrPut(cursor.getString(0)) { ArrayList() }.add(image)
        }
        cursor.close()
    }

    override fun onPanelCollapsed(panel: View) {
        if (homeLayout != null) {
            homeLayout!!.visibility = View.VISIBLE
        }
        // Collapsing lifts the selection limit and rebinds every row so the grid redraws in the
        // new mode; expanding below does the reverse.
        selectionAdapter.selectionLimited = (false)
        selectionAdapter.notifyDataSetChanged()
    }

    override fun onPanelExpanded(panel: View) {
        if (homeLayout != null) {
            homeLayout!!.visibility = View.GONE
        }
        selectionAdapter.selectionLimited = (true)
        selectionAdapter.notifyDataSetChanged()
    }

    override fun onPanelSlide(panel: View, slideOffset: Float) {
        val view = homeLayout ?: return
        // Offsets below 0.005 hide the home layout, and any larger offset shows it: 0.003 makes it
        // GONE, 0.4 makes it VISIBLE. The visibility checks skip redundant sets while the panel
        // moves.
        if (slideOffset < 0.005f) {
            if (view.visibility == View.VISIBLE) {
                view.visibility = View.GONE
            }
        } else if (view.visibility != View.VISIBLE) {
            view.visibility = View.VISIBLE
        }
    }

    override fun onPanelAnchored(panel: View) {}

    override fun onPanelShown(panel: View) {}

    override fun onPause() {
        super.onPause()
        wasPaused = true
    }

    override fun onBackPressed() {
        // While a folder's images are shown, back first returns to the album list. This branch
        // never finishes the activity, and it sets RESULT_OK only when the panel was not expanded
        // and the screen came from preview.
        if (imageAlbumRecycler!!.visibility == RecyclerView.VISIBLE) {
            albumRecycler!!.visibility = RecyclerView.VISIBLE
            imageAlbumRecycler!!.visibility = RecyclerView.GONE
            if(slidingPanel.isExpanded) {
                slidingPanel.collapse()
                return
            }
            if (this.fromPreview) {
                setResult(Activity.RESULT_OK)
            }
            return
        }
         // With the album list visible, an expanded panel is collapsed before any exit.
         if (slidingPanel.isExpanded) {
            slidingPanel.collapse()
            return
        }
        // Opened from preview, back keeps the shared selection, reports RESULT_OK and adds one
        // allowed ad click before finishing.
        if (this.fromPreview) {
            setResult(Activity.RESULT_OK)
            AdConfig.adClicksAllowed++
            finish()
            return
        }
        // Otherwise all shared album and selection state is reset before the default back
        // handling, so the next visit starts with nothing selected.
        app.allAlbums.clear()
        app.allAlbums.clear()
        app.selectedAlbum = null
        app.selectedImages.clear()
        System.gc()
        app.resetSelection()
        super.onBackPressed()
    }
    @SuppressLint("NotifyDataSetChanged")
    protected override fun onResume() {
        super.onResume()
        // The first resume after onCreate clears the shared selection unless opened from preview;
        // a resume after onPause keeps it. Example: opened from the main screen with 3 images
        // selected, onCreate shows "Picture : 3" and this then shows "Picture: 0".
        if (this.wasPaused) {
            this.wasPaused = false
        } else if (!fromPreview) {
            app.selectedImages.clear()
        }
        this.countText!!.text = "Picture: " + app.selectedImages.size
        // Any exception from refreshing the adapters is dropped, so the ad below still loads. The
        // folder images adapter exists once a folder has been opened.
        try {
            folderImagesAdapter?.notifyDataSetChanged()
            selectionAdapter.notifyDataSetChanged()
        } catch (e: Exception) { }
        val container = findViewById<FrameLayout?>(R.id.small_nativefollowers)
        loadNativeAd(this, container!!)
    }

    fun loadNativeAd(activity: Activity?, container: FrameLayout) {
        val nativeBannerLayout =
            findViewById<RelativeLayout>(R.id.relativefollowersshimmerlayout)!!
        nativeBannerLayout.visibility = View.VISIBLE
        // Removing old views first keeps a reload from stacking a second ad in the container.
        container.removeAllViews()
        // With no cached ad the shimmer placeholder stays visible and a request starts;
        // ImageSelectAdListener receives the loaded native ad for this container.
        if (AdConfig.nativeAd == null) {
            val adLoader: AdLoader = AdLoader.Builder(this, AdConfig.nativeBannerAdId)
                .forNativeAd(ImageSelectAdListener(this, container))
                .withAdListener(object : AdListener() {

                    override fun onAdClicked() {
                        super.onAdClicked()
                        // A click drops the cached ad and loads again into the same container, so
                        // the clicked ad is replaced; the activity argument is only passed on to
                        // this call.
                        AdConfig.nativeAd = null
                        loadNativeAd(activity, container)
                    }

                    override fun onAdClosed() {
                        super.onAdClosed()
                    }

                    override fun onAdFailedToLoad(adError: LoadAdError) {
                        super.onAdFailedToLoad(adError)
                        // A failed load clears the cache, so the next resume tries again; the
                        // placeholder stays visible.
                        AdConfig.nativeAd = null
                    }
                })
                .build()
            adLoader.loadAd(AdRequest.Builder().build())
        } else {
            // A cached ad is shown at once: the placeholder is hidden, and a freshly inflated view
            // is filled and added.
            val nativeBannerLayout =
                findViewById<RelativeLayout>(R.id.relativefollowersshimmerlayout)!!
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
     * Each asset view is looked up in the inflated layout and registered on the NativeAdView
     * before its text is set; the ad itself is assigned last, after every view is registered.
     */
    fun populateNativeAdView(nativeAd: NativeAd, adView: NativeAdView) {
        val mediaView = adView.findViewById<MediaView>(R.id.ad_media)!!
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

}
