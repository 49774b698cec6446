/*
 * Shared state lives in MyApplication: the picked images, the rendered frames in videoImages, the
 * music and the listener. The screen registers as videoListener in onResume, and the image
 * service's progress hides the overlay at 100. PreviewRunnable redraws frames from the main
 * handler while player loops the music; both pause when the screen pauses or leaves for the music
 * list. Done clears the listener, starts create_video_Service and ProgressVideoActivity, and
 * finishes.
 */
package melvetix.rakhiphototovideomaker.rakshabandhanstatus.bestvideomaker.d_activity

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.media.MediaPlayer
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.ImageView
import android.widget.SeekBar
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.bumptech.glide.RequestManager
import com.dinuscxj.progressbar.CircleProgressBar

import app.handlers.ActionClickListener
import app.handlers.CreateTaskRunnable
import app.handlers.DialogDismissClickListener
import app.handlers.ExitDialogClickListener
import app.handlers.MusicCopyRunnable
import app.handlers.ProgressUpdateTask
import app.handlers.SpeedSeekBarListener
import app.imageselect.FrameAdapter
import app.imageselect.ThemeAdapter
import app.storage.StorageUtils
import callbacks.VideoListener

import melvetix.rakhiphototovideomaker.rakshabandhanstatus.bestvideomaker.R
import melvetix.rakhiphototovideomaker.rakshabandhanstatus.bestvideomaker.d_service.create_image_Service
import melvetix.rakhiphototovideomaker.rakshabandhanstatus.bestvideomaker.d_service.create_video_Service
import melvetix.rakhiphototovideomaker.rakshabandhanstatus.bestvideomaker.d_util.MyApplication

/**
 * The create screen: theme, overlay frame, seconds per image and music. The frames are rendered
 * while the user chooses and are previewed in turn with the music; done makes the video.
 */
class video_CreateActivity : AppCompatActivity(), View.OnClickListener, VideoListener {

    @JvmField
    var application: MyApplication = MyApplication.instance
    /**
     * Copied once at creation; PreviewRunnable reads application.imageDuration on each tick
     * instead.
     */
    @JvmField
    var frameDuration: Float = application.imageDuration
    @JvmField
    val handler = Handler(Looper.getMainLooper())
    /**
     * One instance, so removeCallbacks and restart always act on the same queued runnable.
     */
    @JvmField
    val previewRunnable = PreviewRunnable()
    @JvmField
    var glideManager: RequestManager? = null
    @JvmField
    var progressView: View? = null
    @JvmField
    var progressBar: CircleProgressBar? = null
    @JvmField
    var frameImage: ImageView? = null
    @JvmField
    var videoPath: String? = null
    var previewImage: ImageView? = null
    var player: MediaPlayer? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_video_create)
        previewImage = findViewById(R.id.ivPreview)
        frameImage = findViewById(R.id.ivFrame)
        progressView = findViewById(R.id.progressView)
        progressBar = findViewById(R.id.progressBar)
        glideManager = Glide.with(this)
        // The video service writes the music and the video there
        StorageUtils.outputDir.mkdirs()
        if (application.selectedFrame != -1 && application.selectedFrame != R.drawable.no_frame) {
            frameImage!!.setImageResource(application.selectedFrame)
        }
        val themes = findViewById<RecyclerView>(R.id.rvThemes)!!
        themes.layoutManager = LinearLayoutManager(this, RecyclerView.HORIZONTAL, false)
        themes.adapter = ThemeAdapter(this)
        val frames = findViewById<RecyclerView>(R.id.rvFrames)!!
        frames.layoutManager = LinearLayoutManager(this, RecyclerView.HORIZONTAL, false)
        frames.adapter = FrameAdapter(this)
        // Seek bar steps are half seconds from 1.0 (step 0) to 4.0 (step 6)
        val seekBar = findViewById<SeekBar>(R.id.seekDuration)!!
        // Example: 2.5 s gives step 3, while 1.75 s truncates to step 1.
        seekBar.progress = ((frameDuration - 1.0f) * 2).toInt()
        seekBar.setOnSeekBarChangeListener(SpeedSeekBarListener(this))
        findViewById<View>(R.id.ivBack)!!.setOnClickListener(ActionClickListener(this))
        findViewById<View>(R.id.ivMusic)!!.setOnClickListener(this)
        findViewById<View>(R.id.ivDone)!!.setOnClickListener(this)
        // Chosen music stays; otherwise the theme's music is copied and played
        if (application.isCustomMusic && application.musicData != null) {
            updateMusic()
            refreshPreview()
        } else {
            Thread(MusicCopyRunnable(this, 0)).start()
        }
        // Posted rather than run, so it runs on the main thread after onCreate returns.
        handler.post(CreateTaskRunnable(this, 0))
    }

    override fun onClick(view: View) {
        when (view.id) {
            R.id.ivMusic -> {
                previewRunnable.stop()
                startActivityForResult(Intent(this, MusicListActivity::class.java), REQUEST_MUSIC)
            }
            R.id.ivDone -> {
                previewRunnable.stop()
                // Cleared first, so service progress no longer reaches this finishing screen.
                application.videoListener = null
                startService(Intent(this, create_video_Service::class.java))
                startActivity(Intent(this, ProgressVideoActivity::class.java))
                finish()
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == REQUEST_MUSIC && resultCode == Activity.RESULT_OK) {
            updateMusic()
        }
        // Runs for every result, a cancel included, so the preview always resumes from the first
        // frame; the music changes only on RESULT_OK.
        previewRunnable.restart()
    }

    /** Plays the application's music from the start in the preview. */
    fun updateMusic() {
        // The old player goes first; with no music or a failed prepare, player stays null and
        // every use of it is skipped through ?., so the preview runs silent.
        player?.release()
        player = null
        val music = application.musicData ?: return
        try {
            val mediaPlayer = MediaPlayer()
            mediaPlayer.setDataSource(music.track_data)
            // Looping keeps the music going while frames render; PreviewRunnable also seeks it to
            // 0 each time the frames start over.
            mediaPlayer.isLooping = true
            mediaPlayer.prepare()
            player = mediaPlayer
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /** Shows the first picked image and the rendering progress from zero, and plays the preview anew. */
    fun refreshPreview() {
        progressBar?.progress = 0
        if (application.selectedImages.isNotEmpty()) {
            glideManager!!.load(application.selectedImages[0].imagePath).into(previewImage!!)
        }
        previewRunnable.restart()
    }

    override fun onProgressUpdate(progress: Float) {
        // This is called from ProgressUpdate on the main thread, where runOnUiThread runs the task
        // at once.
        runOnUiThread(ProgressUpdateTask(this, progress))
        // Once rendering reaches 100 the overlay hides; nothing here shows it again.
        if (progress >= 100f) {
            progressView?.visibility = View.GONE
        }
    }

    override fun onProgressSwitch(progress: Float) {
    }

    override fun onVideoCreated(path: String) {
        videoPath = path
    }

    override fun onResume() {
        super.onResume()
        // Set on every resume, so returning from the music list registers this screen again.
        application.videoListener = this
    }

    override fun onPause() {
        super.onPause()
        // Only the preview stops; the listener stays set, so rendering progress still arrives.
        previewRunnable.stop()
    }

    override fun onDestroy() {
        super.onDestroy()
        // No frame load may run after the views are gone, and the player's resources are freed.
        handler.removeCallbacks(previewRunnable)
        player?.release()
        player = null
    }

    /** Asks before leaving: leaving drops the rendered frames. */
    override fun onBackPressed() {
        val dialog = Dialog(this, R.style.UploadDialog)
        dialog.setContentView(R.layout.custom_dialog_layout)
        dialog.findViewById<TextView>(R.id.textTitle)!!.text = "Exit"
        dialog.findViewById<TextView>(R.id.textDesc)!!.text = "Are you sure you want to discard this video?"
        val positive = dialog.findViewById<TextView>(R.id.btnPositive)!!
        val negative = dialog.findViewById<TextView>(R.id.btnNegative)!!
        positive.text = "Yes"
        negative.text = "No"
        positive.setOnClickListener(ExitDialogClickListener(dialog, this))
        negative.setOnClickListener(DialogDismissClickListener(dialog, 1))
        dialog.show()
    }

    /**
     * Shows the rendered frames in turn, thirty per image, and starts over with the music once
     * all frames are shown.
     */
    inner class PreviewRunnable : Runnable {
        /**
         * Position in application.videoImages, which grows while the image service renders.
         */
        var index = 0

        override fun run() {
            val images = application.videoImages
            // While rendering lags, index can reach size with the service unfinished; then neither
            // branch runs and the next tick polls again.
            if (index < images.size) {
                glideManager!!.load(images[index]).dontAnimate().into(previewImage!!)
                index++
            } else if (create_image_Service.finished && images.isNotEmpty()) {
                index = 0
                player?.seekTo(0)
            }
            // Thirty ticks per image: 2.0 s gives 2000 / 30, posted as 66 ms. It re-posts every
            // time, so the loop runs until its callbacks are removed.
            handler.postDelayed(this, (application.imageDuration * 1000 / 30).toLong())
        }

        fun restart() {
            // Removing first keeps a single chain; a second one would double the pace.
            handler.removeCallbacks(this)
            index = 0
            player?.seekTo(0)
            player?.start()
            handler.post(this)
        }

        fun stop() {
            // index is kept, so only restart goes back to the first frame.
            handler.removeCallbacks(this)
            player?.pause()
        }
    }

    companion object {
        const val REQUEST_MUSIC: Int = 101
    }
}
