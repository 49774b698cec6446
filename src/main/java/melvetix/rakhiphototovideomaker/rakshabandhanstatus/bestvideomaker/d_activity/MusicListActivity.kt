/*
 * Lists the device's MP3 tracks, takes the first one as the selection and loads it into a waveform
 * editor whose two markers bound a playback range. LoadMusicTask queries the media store in the
 * background and sets audioPath. Its onPostExecute then builds the list and calls startLoading,
 * which opens the file, sets the title, shows a progress dialog and starts the loading threads.
 * All positions (startPos, endPos, viewOffset, targetOffset, maxPosition) are waveform pixels at
 * the current zoom. Marker and waveform callbacks change them and call updateDisplay, which eases
 * the scroll, places the markers and follows the playhead. Playback turns pixels into
 * milliseconds, frames and file byte offsets through waveformView and soundFile.
 */
package melvetix.rakhiphototovideomaker.rakshabandhanstatus.bestvideomaker.d_activity

import android.annotation.SuppressLint
import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.media.AudioManager
import android.media.MediaPlayer
import android.os.AsyncTask
import android.os.Bundle
import android.os.Environment
import android.os.Handler
import android.provider.MediaStore
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.util.DisplayMetrics
import android.util.SparseBooleanArray
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.CheckBox
import android.widget.ImageButton
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView


import app.ads.AdConfig
import app.handlers.ActionClickListener
import app.handlers.AdListenerAdapter
import app.handlers.DefaultConstants
import app.handlers.FinishActivityClickListener
import app.handlers.ItemClickListener
import app.handlers.MusicCompletionListener
import app.handlers.MusicDialogCancelListener
import app.handlers.MusicErrorRunnable
import app.handlers.MusicFadeRunnable
import app.handlers.MusicFileLoadThread
import app.handlers.MusicPlayerControlsClickListener
import app.handlers.MusicRunnable
import app.handlers.MusicSaveClickListener
import app.handlers.ProgressTickListener
import app.audio.MusicLoader
import app.metadata.SongMetadataReader

import melvetix.rakhiphototovideomaker.rakshabandhanstatus.bestvideomaker.R
import melvetix.rakhiphototovideomaker.rakshabandhanstatus.bestvideomaker.d_data.MusicData
import melvetix.rakhiphototovideomaker.rakshabandhanstatus.bestvideomaker.d_view.MarkerView
import melvetix.rakhiphototovideomaker.rakshabandhanstatus.bestvideomaker.d_view.WaveformView

import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileInputStream
import java.io.PrintWriter
import java.util.ArrayList

class MusicListActivity : AppCompatActivity(), MarkerView.Listener,
    WaveformView.Listener {

    /**
     * Last start and end pixel positions written into the time fields by updateRunnable; a field
     * is rewritten only when its position differs from these.
     */
    @JvmField internal var lastStartOffset = 0
    @JvmField internal var lastEndOffset = 0
    /**
     * Set by startLoading, together with loadStartTime, which holds the wall-clock millisecond
     * value at which loading began.
     */
    @JvmField internal var isLoaded = false
    @JvmField internal var loadStartTime: Long = 0

    /**
     * Set in onCreate to 46 dp and 48 dp in pixels (density 2 gives 92 and 96); updateDisplay
     * subtracts or adds them so the marker graphics line up with the selection pixels.
     */
    private var startMarkerWidth = 0
    private var endMarkerWidth = 0

    /**
     * Top margin of the start marker, 10 dp in pixels; the end marker instead sits against the
     * bottom of the waveform.
     */
    private var markerTopMargin = 0

    private var startText: TextView? = null
    private var endText: TextView? = null
    private var playButton: ImageButton? = null
    /**
     * Built when the activity is constructed and attached to the ffwd, rew and play buttons in
     * onCreate.
     */
    private val ffwdClickListener = ActionClickListener(this)
    private val rewClickListener = MusicPlayerControlsClickListener(this, 1)
    private val playClickListener = MusicSaveClickListener(this, 1)

    /**
     * Length of the waveform in pixels at the current zoom; it is the upper clamp for every
     * position and stays 0 until a sound file is attached to the waveform.
     */
    @JvmField var maxPosition = 0
    /**
     * Selection bounds in waveform pixels, pushed to waveformView on every updateDisplay.
     */
    @JvmField var startPos: Int = 0
    @JvmField var endPos: Int = 0
    /**
     * Whether each marker is currently visible; updateDisplay sets alpha 0 and clears the flag
     * when a marker scrolls fully off the left edge.
     */
    @JvmField var startMarkerShown: Boolean = false
    @JvmField var endMarkerShown: Boolean = false
    /**
     * viewOffset is the pixel shown at the left edge of the waveform; targetOffset is the value
     * that updateDisplay moves viewOffset towards, a step at a time.
     */
    @JvmField var viewOffset = 0
    @JvmField var targetOffset: Int = 0
    /**
     * Refreshed from the measured width in waveformDraw, so it is 0 until the waveform first
     * draws, and the half-width centring terms are 0 until then.
     */
    private var viewWidth = 0
    /**
     * True while a finger is down on the waveform or a marker; it blocks setTargetOffset and the
     * scroll easing in updateDisplay.
     */
    @JvmField var isDragging: Boolean = false
    /**
     * Set by marker moves and nudges, cleared by key-up and focus; while set, waveformDraw does
     * not keep easing toward targetOffset.
     */
    private var isMarkerDragging: Boolean = false
    @JvmField var pendingFlag: Boolean = false
    /**
     * Scroll speed from waveformFling; each updateDisplay scrolls by a thirtieth of it and reduces
     * it by 80 toward 0.
     */
    @JvmField var flingVelocity: Int = 0
    /**
     * Bounds of the current playback in milliseconds of the file; updateDisplay pauses once the
     * player position passes playEndPos.
     */
    @JvmField var playStartPos: Int = 0
    @JvmField var playEndPos: Int = 0
    /**
     * Millisecond point in the file at which the player's data source begins; 0 when the whole
     * file is loaded, and equal to playStartPos when only a byte range is loaded.
     */
    private var playSeekOffset: Int = 0

    @JvmField var isPlaying: Boolean = false
    /**
     * Cleared by startLoading; playback uses a byte range of the file only while this is true.
     */
    @JvmField var canPlaySubset: Boolean = false

    /**
     * Loaded audio; startPlayback uses it to turn frames into byte offsets in the file.
     */
    @JvmField var soundFile: MusicLoader? = null

    @JvmField var mediaPlayer: MediaPlayer? = null

    private var artistName: String? = null
    @JvmField var waveformView: WaveformView? = null
    @JvmField var startMarker: MarkerView? = null
    @JvmField var endMarker: MarkerView? = null
    @JvmField var handler: Handler? = null

    private var dragStartStart: Int = 0
    private var dragEndStart: Int = 0
    private var dragOffsetStart: Int = 0
    private var touchX: Float = 0.toFloat()
    private var touchDownTime: Long = 0

    @JvmField var audioFile: File? = null
    @JvmField var fileExtension: String? = null
    /**
     * The value "record" marks that no track was found; LoadMusicTask replaces it with the first
     * track's path.
     */
    @JvmField var audioPath = "record"
    @JvmField var density: Float = 0.toFloat()
    @JvmField var progressDialog: Dialog? = null

    /**
     * Shared by both time fields; only a field that has focus is parsed, so the writes that
     * updateRunnable makes to unfocused fields do not feed back into the positions.
     */
    private val textWatcher = object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence, i: Int, i1: Int, i2: Int) {
        }

        override fun onTextChanged(s: CharSequence, i: Int, i1: Int, i2: Int) {
        }

        override fun afterTextChanged(s: Editable) {
            if (startText!!.hasFocus()) {
                try {
                    // Typed seconds become a pixel position, so "2.5" moves the start marker to
                    // the pixel for 2.5 s; text that is not a number is caught and leaves the
                    // position unchanged.
                    startPos = waveformView!!.secondsToPixels(
                        java.lang.Double.valueOf(startText!!.text.toString())
                    )
                    updateDisplay()
                } catch (e: NumberFormatException) {
                    e.printStackTrace()
                }

            }
            if (endText!!.hasFocus()) {
                try {
                    endPos = waveformView!!.secondsToPixels(
                        java.lang.Double.valueOf(endText!!.text.toString())
                    )
                    updateDisplay()
                } catch (e: NumberFormatException) {
                    e.printStackTrace()
                }

            }
        }
    }

    /**
     * Rounds the time at a pixel to hundredths: 3.456 s gives xWhole 3 and xDec (45.6 + 0.5) = 46,
     * so "3.46"; 3.07 s gives xDec 7, which is padded to "3.07". Returns an empty string until the
     * waveform is initialized.
     */
    private fun formatTime(pixels: Int): String {
        if (waveformView != null && waveformView!!.isInitialized) {
            val seconds = waveformView!!.pixelsToSeconds(pixels)
            var xWhole = seconds.toInt()
            var xDec = ((seconds - xWhole) * 100.0 + 0.5).toInt()
            // Rounding carry: 2.996 s gives xDec 100, so xWhole becomes 3 and xDec 0, and the
            // result is "3.00".
            if (xDec >= 100) {
                xWhole++
                xDec -= 100
                if (xDec < 10) {
                    xDec *= 10
                }
            }
            val builder = StringBuilder()
            builder.append(xWhole).append(if (xDec < 10) ".0" else ".").append(xDec)
            return builder.toString()
        }
        return ""
    }

    /**
     * Asks for the start marker to be centred; setTargetOffset clamps the request, and the
     * updateDisplay call moves only one easing step toward it.
     */
    private fun centerOnStartMarker() {
        val position = startPos
        val offset = position - viewWidth / 2
        setTargetOffset(offset)
        updateDisplay()
    }

    private fun centerOnEndMarker() {
        val position = endPos
        val offset = position - viewWidth / 2
        setTargetOffset(offset)
        updateDisplay()
    }

    /**
     * Marks the result as cancelled and shows a dialog that cannot be dismissed by back or outside
     * touch; its OK button is handled by FinishActivityClickListener.
     */
    private fun showErrorDialog(e: Exception, errorMessageId: Int) {
        val errorMessage = resources.getText(errorMessageId)

        val writer = ByteArrayOutputStream()
        e.printStackTrace(PrintWriter(writer, true))
        val alert = writer.toString()
        val title = resources.getText(R.string.alert_title_failure)
        val res = Intent()
        setResult(Activity.RESULT_CANCELED, res)
        val dialog = AlertDialog.Builder(this@MusicListActivity, R.style.MovieMakerAlertDialog)
            .setTitle(title)
            .setMessage(errorMessage)
            .setPositiveButton(
                R.string.alert_ok_button,
                FinishActivityClickListener(this)
            )
            .setCancelable(false).create()
        dialog.show()
    }

    /**
     * Performs a single animation step; it shares the activity lock with startPlayback and
     * pausePlayback. It is called again from waveformDraw until the scroll settles, so repeated
     * redraws produce the motion.
     */
    @Synchronized
    fun updateDisplay() {
        if (isPlaying) {
            // Converts the play time in milliseconds to a pixel: 1000 ms at 44100 Hz, zoom factor
            // 1 and 1024 samples per frame gives 44100000 / 1024000 ≈ 43.07, rounded to 43. The
            // view then centres on that pixel.
            val now = mediaPlayer!!.currentPosition + playSeekOffset
            val playheadPixel = (1.0 * now * waveformView!!.sampleRate
                    * waveformView!!.zoomFactorsByZoomLevel[waveformView!!.zoomLevel]
                    / (1000.0 * waveformView!!.samplesPerFrame) + 0.5).toInt()
            waveformView!!.setPlayback(playheadPixel)
            setTargetOffset(playheadPixel - viewWidth / 2)
            if (now >= playEndPos) {
                pausePlayback()
            }
        }

        if (!isDragging) {
            if (flingVelocity != 0) {
                // Fling step: a velocity of 900 scrolls 30 pixels and drops to 820; once the
                // velocity is within ±80 it becomes 0. Hitting either end of the waveform stops
                // the fling.
                val scrollStep = flingVelocity / 30
                if (flingVelocity > 80) {
                    flingVelocity -= 80
                } else if (flingVelocity < -80) {
                    flingVelocity += 80
                } else {
                    flingVelocity = 0
                }

                viewOffset += scrollStep
                if (viewOffset + viewWidth / 2 > maxPosition) {
                    viewOffset = maxPosition - viewWidth / 2
                    flingVelocity = 0
                }
                if (viewOffset < 0) {
                    viewOffset = 0
                    flingVelocity = 0
                }
                targetOffset = viewOffset
            } else {
                // Easing: when more than 10 pixels away, viewOffset moves a tenth of the gap,
                // otherwise one pixel. From 100 to 200 the first step is 10; a gap of -25 gives
                // -2, because integer division truncates toward zero.
                var offsetDelta = targetOffset - viewOffset
                if (offsetDelta > 10) {
                    offsetDelta = offsetDelta / 10
                } else if (offsetDelta > 0) {
                    offsetDelta = 1
                } else if (offsetDelta < -10) {
                    offsetDelta = offsetDelta / 10
                } else if (offsetDelta < 0) {
                    offsetDelta = -1
                } else {
                    offsetDelta = 0
                }

                viewOffset += offsetDelta
            }
        }

        // Hands the selection and scroll position to the waveform and asks it to redraw, which
        // leads back to waveformDraw.
        waveformView!!.selectionStart = startPos
        waveformView!!.selectionEnd = endPos
        waveformView!!.offset = viewOffset
        waveformView!!.invalidate()

        // Accessibility text combines the marker name with its formatted time.
        startMarker!!.contentDescription = (resources.getText(R.string.start_marker).toString()
                + " " + formatTime(startPos))
        endMarker!!.contentDescription = (resources.getText(R.string.end_marker).toString()
                + " " + formatTime(endPos))

        // Places the start marker so that its right edge sits at startPos on screen. When it is
        // entirely off the left edge it is hidden and pinned at x 0; when it comes back while
        // hidden, a MusicFadeRunnable is posted.
        var startX = startPos - viewOffset - startMarkerWidth
        if (startX + startMarker!!.width >= 0) {
            if (!startMarkerShown) {
                handler!!.postDelayed(MusicFadeRunnable(this), 0)
            }
        } else {
            if (startMarkerShown) {
                startMarker!!.setAlpha(0.0f)
                startMarkerShown = false
            }
            startX = 0
        }

        // The end marker's x is shifted by its own width minus endMarkerWidth; it has the same
        // hide-and-pin rule as the start marker, and MusicRunnable is posted when it comes back
        // into view.
        var endX = endPos - viewOffset - endMarker!!.width + endMarkerWidth
        if (endX + endMarker!!.width >= 0) {
            if (!endMarkerShown) {
                handler!!.postDelayed(MusicRunnable(this, 0), 0)
            }
        } else {
            if (endMarkerShown) {
                endMarker!!.setAlpha(0.0f)
                endMarkerShown = false
            }
            endX = 0
        }

        // New layout params on each call place the markers through their margins; the end marker's
        // top margin puts its bottom edge level with the waveform's bottom.
        var params = RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT)
        params.setMargins(startX, markerTopMargin, 0, 0)
        startMarker!!.layoutParams = params


        params = RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT)
        params.setMargins(endX, waveformView!!.measuredHeight - endMarker!!.height, 0, 0)
        endMarker!!.layoutParams = params
    }


    /**
     * Sets the play button icon and its accessibility text to the action a press would take, pause
     * while playing and play otherwise.
     */
    private fun enableDisableButtons() {
        if (isPlaying) {
            val imageResId = android.R.drawable.ic_media_pause
            playButton!!.setImageResource(imageResId)
            playButton!!.contentDescription = resources.getText(R.string.stop)
        } else {
            val imageResId = android.R.drawable.ic_media_play
            playButton!!.setImageResource(imageResId)
            playButton!!.contentDescription = resources.getText(R.string.play)
        }
    }

    /**
     * Polls every 100 ms and rewrites a time field only when its marker moved and the user is not
     * editing it. The -1 set in onCreate forces the first write. It reposts itself on every run
     * until onDestroy removes it.
     */
    private val updateRunnable = object : Runnable {
        override fun run() {
            if (startPos != lastStartOffset && !startText!!.hasFocus()) {
                startText!!.text = formatTime(startPos)
                lastStartOffset = startPos
            }

            if (endPos != lastEndOffset && !endText!!.hasFocus()) {
                endText!!.text = formatTime(endPos)
                lastEndOffset = endPos
            }

            handler!!.postDelayed(this, 100)
        }
    }

    /**
     * Works with a null player; setPlayback(-1) clears the playhead, and the button is reset to
     * its play state.
     */
    @Synchronized
    fun pausePlayback() {
        if (mediaPlayer != null) {
            if (mediaPlayer!!.isPlaying) {
                mediaPlayer!!.pause()
            }
        }
        waveformView!!.setPlayback(-1)
        isPlaying = false
        enableDisableButtons()
    }


    /**
     * A toggle: while playing it only pauses. targetPos is a pixel, and the end depends on where
     * it lies. With startPos 100 and endPos 300, a tap at 50 plays 50 to 100, a tap at 200 plays
     * 200 to 300, and a tap at 350 plays to maxPosition.
     */
    @Synchronized
    fun startPlayback(targetPos: Int) {
        if (isPlaying) {
            pausePlayback()
            return
        }

        if (mediaPlayer == null) {
            // Not initialized yet
            return
        }

        try {
            playStartPos = waveformView!!.pixelsToMillisecs(targetPos)
            playEndPos = waveformView!!.pixelsToMillisecs(
                if (targetPos < startPos)
                    startPos
                else if (targetPos > endPos)
                    maxPosition
                else
                    endPos
            )
            playSeekOffset = 0
            // Milliseconds go to seconds, then frames, then byte offsets in the file; a negative
            // offset from soundFile skips the byte-range path.
            val musicStartFrame = waveformView!!.secondsToFrames(playStartPos * 0.001)
            val musicStopFrame = waveformView!!.secondsToFrames(playEndPos * 0.001)
            val startByteOffset = soundFile!!.frameToByteOffset(musicStartFrame)
            val endByteOffset = soundFile!!.frameToByteOffset(musicStopFrame)

            // Play only the selected byte range when possible, else fall back to the whole file
            if (canPlaySubset && startByteOffset >= 0 && endByteOffset >= 0) {
                // The player is reset and given only the byte range, so its clock starts at the
                // range start and seekOffset records where that is. If this fails, the whole file
                // is loaded and seekOffset stays 0.
                var seekOffset = 0
                try {
                    mediaPlayer!!.reset()
                    mediaPlayer!!.setAudioStreamType(AudioManager.STREAM_MUSIC)
                    val fis = FileInputStream(audioFile!!.absolutePath)

                    mediaPlayer!!.setDataSource(fis.fd,
                        startByteOffset.toLong(), (endByteOffset - startByteOffset).toLong())
                    fis.close()

                    mediaPlayer!!.prepare()
                    seekOffset = playStartPos
                } catch (e: Exception) {
                    println("Exception trying to play file subset")

                    mediaPlayer!!.reset()
                    mediaPlayer!!.setAudioStreamType(AudioManager.STREAM_MUSIC)
                    mediaPlayer!!.setDataSource(audioFile!!.absolutePath)
                    mediaPlayer!!.prepare()
                }
                playSeekOffset = seekOffset
            }

            mediaPlayer!!.setOnCompletionListener(MusicCompletionListener(this))
            isPlaying = true

            // Only the whole-file case needs a seek; a byte range already begins at playStartPos.
            if (playSeekOffset == 0) {
                mediaPlayer!!.seekTo(playStartPos)
            }

            // Play music now
            mediaPlayer!!.start()
            updateDisplay()
            enableDisableButtons()
        } catch (e: Exception) {
            showErrorDialog(e, R.string.play_error)
        }

    }


    /**
     * Ignored while dragging; otherwise clamped to 0..maxPosition - viewWidth/2. With maxPosition
     * 1000 and viewWidth 400, a request of 900 becomes 800 and -50 becomes 0; if half the width
     * exceeds maxPosition the result is 0.
     */
    private fun setTargetOffset(targetOffset: Int) {
        if (isDragging) {
            return
        }
        this@MusicListActivity.targetOffset = targetOffset
        if (this@MusicListActivity.targetOffset + viewWidth / 2 > maxPosition) {
            this@MusicListActivity.targetOffset = maxPosition - viewWidth / 2
        }
        if (this@MusicListActivity.targetOffset < 0) {
            this@MusicListActivity.targetOffset = 0
        }
    }

    /**
     * Clamps to 0..maxPosition, unlike setTargetOffset, which also reserves half the view width.
     */
    private fun clampToMax(pos: Int): Int {
        return if (pos < 0) 0 else if (pos > maxPosition) maxPosition else pos
    }

    override fun markerDraw() {
    }

    override fun markerEnter(marker: MarkerView) {
    }

    /**
     * Clearing the flag lets waveformDraw resume easing toward targetOffset.
     */
    override fun markerKeyUp() {
        isMarkerDragging = false
        updateDisplay()
    }

    /**
     * Records where the touch began and both positions; markerDragged measures every later move
     * from these values.
     */
    override fun markerTouchStart(marker: MarkerView, pos: Float) {
        isDragging = true
        touchX = pos
        dragStartStart = startPos
        dragEndStart = endPos
    }

    /**
     * On release, the view is centred on whichever marker was touched.
     */
    override fun markerTouchEnd(marker: MarkerView) {
        isDragging = false
        if (marker === startMarker) {
            centerOnStartMarker()
        } else {
            centerOnEndMarker()
        }
    }

    /**
     * Aims the view at the focused marker and posts MusicErrorRunnable after 100 ms.
     */
    override fun markerFocus(marker: MarkerView) {
        isMarkerDragging = false
        if (marker === startMarker) {
            setTargetOffset(startPos - viewWidth / 2)
        } else {
            setTargetOffset(endPos - viewWidth / 2)
        }

        handler!!.postDelayed(MusicErrorRunnable(this), 100)
    }

    /**
     * The start marker carries the end with it, keeping the length: start 100, end 300 and dx 50
     * give 150 and 350. Each is capped at maxPosition, so the range shrinks at the far end.
     */
    override fun markerMoved(marker: MarkerView, dx: Int) {
        isMarkerDragging = true
        if (marker === startMarker) {
            val oldStart = startPos
            startPos = oldStart + dx
            if (startPos > maxPosition) {
                startPos = maxPosition
            }

            endPos = startPos - oldStart + endPos
            if (endPos > maxPosition) {
                endPos = maxPosition
            }
            centerOnStartMarker()
        }
        if (marker === endMarker) {
            endPos += dx
            if (endPos > maxPosition) {
                endPos = maxPosition
            }
            centerOnEndMarker()
        }
        updateDisplay()
    }

    /**
     * dx is subtracted. A start nudge shifts the end by the amount the start actually moved after
     * clamping: start 100, end 300 and dx 10 give 90 and 290. An end nudge on coinciding markers
     * moves both together.
     */
    override fun markerNudged(marker: MarkerView, dx: Int) {
        isMarkerDragging = true
        if (marker === startMarker) {
            val oldStart = startPos
            val newStart = startPos - dx
            startPos = clampToMax(newStart)
            endPos = clampToMax(endPos - (oldStart - startPos))
            centerOnStartMarker()
        }
        if (marker === endMarker) {
            if (endPos == startPos) {
                val newStart = startPos - dx
                startPos = clampToMax(newStart)
                endPos = startPos

            } else {
                val newEnd = endPos - dx
                endPos = clampToMax(newEnd)
            }
            centerOnEndMarker()
        }
        updateDisplay()
    }

    /**
     * Positions are recomputed from the values at touch start plus the finger's total travel: from
     * 100/300, an offset of -20 gives 80/280. Dragging the end marker never puts it before the
     * start.
     */
    override fun markerDragged(marker: MarkerView, pos: Float) {
        var offset = pos - touchX
        if (marker === startMarker) {
            startPos = clampToMax((dragStartStart + offset).toInt())
            endPos = clampToMax((dragEndStart + offset).toInt())
        } else {
            endPos = clampToMax((dragEndStart + offset).toInt())
            if (endPos < startPos) {
                endPos = startPos
            }
        }

        updateDisplay()
    }

    /**
     * The velocity is negated, so a positive vx makes viewOffset fall; targetOffset is synced so
     * the easing branch does not fight the fling.
     */
    override fun waveformFling(vx: Float) {
        isDragging = false
        targetOffset = viewOffset
        flingVelocity = (-vx).toInt()
        updateDisplay()
    }

    /**
     * The width is refreshed on each draw. Since && binds tighter than ||, updateDisplay runs when
     * the scroll is unsettled and no marker is being dragged, or while playing, or while flinging,
     * and its invalidate keeps this loop going.
     */
    override fun waveformDraw() {
        viewWidth = waveformView!!.measuredWidth
        if (targetOffset != viewOffset && !isMarkerDragging || isPlaying || flingVelocity != 0) {
            updateDisplay()
        }
    }

    /**
     * A new touch stops any fling and records the offset and time used by waveformDrag and
     * waveformTouchEnd.
     */
    override fun waveformTouchStart(x: Float) {
        isDragging = true
        touchX = x
        touchDownTime = System.currentTimeMillis()
        dragOffsetStart = viewOffset
        flingVelocity = 0
    }

    /**
     * Moving the finger left raises the offset; the clamp here is 0..maxPosition, without the
     * half-width limit of setTargetOffset.
     */
    override fun waveformDrag(x: Float) {
        val newOffset = clampToMax((touchX - x + dragOffsetStart).toInt())
        viewOffset = newOffset
        updateDisplay()
    }

    /**
     * A touch shorter than 300 ms counts as a tap. While playing, a tap inside the play range
     * seeks and a tap outside it pauses; when stopped, it starts playback at the tapped pixel.
     */
    override fun waveformTouchEnd() {
        isDragging = false
        targetOffset = viewOffset

        if (System.currentTimeMillis() - touchDownTime < 300) {
            if (isPlaying) {
                // The tapped pixel is the touch-down x plus the scroll offset, converted to
                // milliseconds in the file.
                val seekMsec = waveformView!!.pixelsToMillisecs((touchX + viewOffset).toInt())
                if (seekMsec >= playStartPos && seekMsec < playEndPos) {
                    // A playing subset counts from its own start, playSeekOffset ms into the file.
                    mediaPlayer!!.seekTo(seekMsec - playSeekOffset)
                } else {
                    pausePlayback()
                }
            } else {
                startPlayback((touchX + viewOffset).toInt())
            }
        }
    }

    private var toolbar: Toolbar? = null
    /**
     * Filled by LoadMusicTask on its background thread and read on the main thread in
     * onPostExecute.
     */
    private var musicList: ArrayList<MusicData>? = null

    private var musicRecyclerView: RecyclerView? = null
    private lateinit var musicAdapter: MusicAdapter
    /**
     * Set to the first track found; the adapter's initial check at position 0 matches it.
     */
    @JvmField var selectedMusic: MusicData? = null


    /**
     * Order matters: state is reset and views are bound before updateDisplay, which dereferences
     * waveformView, both markers and handler; loading and the time-field poll start last.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        mediaPlayer = null
        isPlaying = false
        soundFile = null
        isMarkerDragging = false

        // Created in onCreate on the main thread, so runnables posted to it run on that thread.
        handler = Handler()

        this.setContentView(R.layout.activity_music_list)
        musicRecyclerView = findViewById<View>(R.id.rvMusicList) as RecyclerView
        toolbar = findViewById<View>(R.id.toolbar) as Toolbar


        // The display density scales the dp sizes below; for example, 2.75 makes the start marker
        // width 126 pixels.
        val metrics = DisplayMetrics()
        windowManager.defaultDisplay.getMetrics(metrics)
        density = metrics.density

        startMarkerWidth = (density * 46).toInt()
        endMarkerWidth = (density * 48).toInt()

        markerTopMargin = (density * 10).toInt()


        startText = findViewById<View>(R.id.starttext) as TextView
        startText!!.addTextChangedListener(textWatcher)

        endText = findViewById<View>(R.id.endtext) as TextView
        endText!!.addTextChangedListener(textWatcher)

        playButton = findViewById<View>(R.id.play) as ImageButton
        playButton!!.setOnClickListener(playClickListener)

        val img_rew = findViewById<View>(R.id.rew) as ImageButton
        img_rew.setOnClickListener(rewClickListener)

        val img_ffwd = findViewById<View>(R.id.ffwd) as ImageButton
        img_ffwd.setOnClickListener(ffwdClickListener)

        // Needs playButton bound first; with isPlaying false it shows the play icon.
        enableDisableButtons()

        waveformView = findViewById<View>(R.id.waveform) as WaveformView
        waveformView!!.setListener(this)

        // While this is 0, every clamp collapses positions to 0.
        maxPosition = 0
        lastStartOffset = -1
        lastEndOffset = -1


        // Check the music and show waveform
        if (soundFile != null) {
            waveformView!!.setSoundFile(soundFile!!)
            waveformView!!.applyDensity(density)
            maxPosition = waveformView!!.lengthsByZoomLevel[waveformView!!.zoomLevel]
        }


        // Both markers start visible and focusable in touch mode, which lets them receive focus
        // and raise markerFocus.
        startMarker = findViewById<View>(R.id.startmarker) as MarkerView
        startMarker!!.setListener(this)
        startMarker!!.setAlpha(1f)
        startMarker!!.isFocusable = true
        startMarker!!.isFocusableInTouchMode = true
        startMarkerShown = true

        endMarker = findViewById<View>(R.id.endmarker) as MarkerView
        endMarker!!.setListener(this)
        endMarker!!.setAlpha(1f)
        endMarker!!.isFocusable = true
        endMarker!!.isFocusableInTouchMode = true
        endMarkerShown = true

        updateDisplay()

        val done = findViewById<View>(R.id.tvDone) as AppCompatImageView
        done.setOnClickListener(MusicSaveClickListener(this, 0))
        val back = findViewById<View>(R.id.back) as AppCompatImageView
        back.setOnClickListener(MusicPlayerControlsClickListener(this, 0))

        setSupportActionBar(toolbar)

        // onPreExecute shows progressDialog before the query runs.
        LoadMusicTask().execute()

        if (supportActionBar != null) {
            supportActionBar!!.setDisplayHomeAsUpEnabled(true)
            supportActionBar!!.setDisplayShowHomeEnabled(true)
        }
        // Starts the 100 ms time-field poll; onDestroy removes it.
        handler!!.postDelayed(updateRunnable, 100)
    }

    override fun onResume() {
        super.onResume()

        val adContainer: RelativeLayout = findViewById(R.id.ads)
        // The banner view is kept in AdConfig and reused across screens. A view can have only one
        // parent, so it is detached from the previous container before being added here. Until
        // one loads, each resume replaces the banner that has not loaded.
        if (!AdConfig.isBannerLoaded) {
            adContainer.removeAllViews()
            AdConfig.bannerAdView = AdView(this)
            AdConfig.bannerAdView!!.setAdUnitId(AdConfig.bannerAdId)
            val adRequest = AdRequest.Builder().build()
            val display = windowManager.defaultDisplay
            val outMetrics = DisplayMetrics()
            display.getMetrics(outMetrics)
            // The banner width is in dp: 1080 pixels at density 2.75 gives 392.
            val adWidth = (outMetrics.widthPixels / outMetrics.density).toInt()
            val adSize =
                AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth)
            AdConfig.bannerAdView!!.setAdSize(adSize)
            adContainer.addView(AdConfig.bannerAdView)
            AdConfig.bannerAdView!!.loadAd(adRequest)
            AdConfig.bannerAdView!!.setAdListener(AdListenerAdapter())
        } else if (AdConfig.bannerAdView != null) {
            if (AdConfig.bannerAdView!!.parent != null) {
                (AdConfig.bannerAdView!!.parent as ViewGroup).removeView(AdConfig.bannerAdView)
            }
            adContainer.addView(AdConfig.bannerAdView)
        }
    }

    /**
     * Reports cancellation, then raises the shared AdConfig.adClicksAllowed counter after the back
     * handling.
     */
    override fun onBackPressed() {
        setResult(Activity.RESULT_CANCELED)
        super.onBackPressed()
        AdConfig.adClicksAllowed++
    }

    /**
     * Stops and releases the player and removes updateRunnable, which would otherwise keep
     * reposting itself.
     */
    override fun onDestroy() {
        if (mediaPlayer != null) {
            if (mediaPlayer!!.isPlaying) {
                mediaPlayer!!.stop()
            }
        }
        mediaPlayer?.release()
        mediaPlayer = null
        handler!!.removeCallbacks(updateRunnable)
        super.onDestroy()
    }

    /**
     * Space toggles playback from the start marker and consumes the key.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        if (keyCode == KeyEvent.KEYCODE_SPACE) {
            startPlayback(startPos)
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    /**
     * The toolbar's up arrow behaves like back; the item is still passed to the superclass.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            onBackPressed()
        }
        return super.onOptionsItemSelected(item)
    }

    @SuppressLint("StaticFieldLeak")
    internal inner class LoadMusicTask : AsyncTask<Void, Void, Void>() {
        /**
         * Collects music rows sorted by title in ascending order and keeps only paths ending in
         * ".mp3", with case-sensitive matching. It then sets musicList, selectedMusic and
         * audioPath for onPostExecute.
         */
        protected override fun doInBackground(vararg voids: Void): Void? {

            val list = ArrayList<MusicData>()
            val mainFile = Environment.getExternalStorageDirectory().toString() + "/PhotoVideoMaker/"
            // Excludes rows that the media store does not flag as music.
            val selection = MediaStore.Audio.Media.IS_MUSIC + " != 0"
            val projection = arrayOf(
                MediaStore.Audio.Media._ID,
                MediaStore.Audio.Media.TITLE,
                MediaStore.Audio.Media.DATA,
                MediaStore.Audio.Media.DISPLAY_NAME,
                MediaStore.Audio.Media.DURATION
            )
            val sortOrder = MediaStore.Audio.Media.TITLE + " ASC"
            val cursor = contentResolver.query(
                MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                projection,
                selection,
                null,
                sortOrder
            )!!
            val idColumn = cursor.getColumnIndex(MediaStore.Audio.Media._ID)
            val titleColumn = cursor.getColumnIndex(MediaStore.Audio.Media.TITLE)
            val songNameColumn =
                cursor.getColumnIndex(MediaStore.Audio.Media.DISPLAY_NAME)
            val dataColumn = cursor.getColumnIndex(MediaStore.Audio.Media.DATA)
            val durationColumn = cursor.getColumnIndex(MediaStore.Audio.Media.DURATION)

            while (cursor.moveToNext()) {
                // The row's file path; rows with an empty path fail the isMusic check and are
                // skipped.
                val fileLocation: String = cursor.getString(dataColumn)
                val isMusic =
                    if (TextUtils.isEmpty(fileLocation)) false else fileLocation.endsWith(".mp3")
                if (!TextUtils.isEmpty(fileLocation) && isMusic
                ) {
                    val mediaData = MusicData()
                    mediaData.track_Id = cursor.getLong(idColumn)
                    mediaData.track_Title = cursor.getString(titleColumn)
                    mediaData.track_data = fileLocation
                    mediaData.track_duration = cursor.getLong(durationColumn)
                    mediaData.track_displayName = cursor.getString(songNameColumn)
                    list.add(mediaData)
                }
            }
            cursor.close()
            musicList = list

            // The first track becomes the selection; with no tracks, audioPath goes back to
            // "record" so onPostExecute takes the empty branch.
            if (musicList!!.size > 0) {
                selectedMusic = musicList!![0]
                audioPath = "${selectedMusic!!.track_data}"
            } else {
                audioPath = "record"
            }


            return null
        }

        /**
         * Runs on the main thread. It dismisses the dialog from onPreExecute; if a track was found
         * it builds the list and calls startLoading, which shows its own progress dialog.
         */
        override fun onPostExecute(aVoid: Void?) {
            super.onPostExecute(aVoid)
            progressDialog!!.dismiss()

            if (audioPath != "record") {
                musicAdapter = MusicAdapter(musicList)
                musicRecyclerView!!.layoutManager =
                    LinearLayoutManager(applicationContext, LinearLayoutManager.VERTICAL, false)
                musicRecyclerView!!.itemAnimator = DefaultItemAnimator()
                musicRecyclerView!!.adapter = musicAdapter

                startLoading(this@MusicListActivity)

                invalidateOptionsMenu()
            } else {
                if (musicList!!.size == 0) {
                    Toast.makeText(
                        applicationContext,
                        "No Music found in device\nPlease add music in sdCard",
                        Toast.LENGTH_LONG
                    ).show()
                }
            }

        }

        override fun onPreExecute() {
            super.onPreExecute()

            progressDialog = Dialog(this@MusicListActivity)
            val inflater = LayoutInflater.from(this@MusicListActivity)
            val view = inflater.inflate(R.layout.music_save, null)

            progressDialog!!.requestWindowFeature(Window.FEATURE_NO_TITLE)
            progressDialog!!.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            progressDialog!!.setContentView(view)
            progressDialog!!.setCancelable(false)
            progressDialog!!.setOnCancelListener(MusicDialogCancelListener(this@MusicListActivity, 1))
            progressDialog!!.show()
        }
    }

    /**
     * Check state is kept per position in checkedStates; position 0 starts checked, matching
     * selectedMusic. Each bind sets the row's label and check state and attaches an
     * ItemClickListener built with the adapter, the position and the activity.
     */
    inner class MusicAdapter(@JvmField val items: ArrayList<MusicData>?) :
        RecyclerView.Adapter<MusicAdapter.MusicViewHolder>() {
        @JvmField val checkedStates: SparseBooleanArray
        @JvmField var lastPosition = 0

        init {
            this.checkedStates = SparseBooleanArray()
            this.checkedStates.put(0, true)
        }

        override fun onBindViewHolder(holder: MusicViewHolder, position: Int) {
            holder.checkBox.text = items!![position].track_displayName
            // Positions missing from the sparse array show as unchecked.
            holder.checkBox.isChecked = checkedStates.get(position, false)
            holder.checkBox.setOnClickListener(ItemClickListener(this, position, this@MusicListActivity))

        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MusicViewHolder {

    val v = LayoutInflater.from(parent.context)
        .inflate(R.layout.items_music, parent, false)
    return MusicViewHolder(v)
}

       override fun getItemCount(): Int {
    return items!!.size
}

/**
 * Holds the single CheckBox of each row, used both as its label and as its selection mark.
 */
inner class MusicViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    internal var checkBox: CheckBox = itemView.findViewById<View>(R.id.radioMusicName) as CheckBox
}
}



/**
 * Static entry point that works on the activity passed in.
 */
companion object {
    @JvmStatic
    fun startLoading(activity: MusicListActivity) {

        activity.audioFile = File(activity.audioPath)

        // The extension includes the dot: "/music/song.mp3" gives ".mp3".
        activity.fileExtension = activity.audioPath.substring((activity.audioPath.lastIndexOf('.')), activity.audioPath.length)
        // The title bar shows the title, with " - " and the artist appended when an artist is
        // present, for example "Song - Artist".
        val mp3File = SongMetadataReader(activity, activity.audioPath)
        var title = mp3File.title
        activity.artistName = mp3File.artist

        // Show the song title and artist name in the title bar
        if (activity.artistName != null && activity.artistName!!.length > 0) {
            title += " - " + activity.artistName
        }
        activity.setTitle(title)

        // Record the load start time
        activity.loadStartTime = System.currentTimeMillis()
        activity.isLoaded = true

        // Set up the progress dialog and display it
        activity.progressDialog = Dialog(activity)
        val inflater = LayoutInflater.from(activity)
        val view = inflater.inflate(R.layout.music_save, null)

        activity.progressDialog!!.requestWindowFeature(Window.FEATURE_NO_TITLE)
        activity.progressDialog!!.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        activity.progressDialog!!.setContentView(view)
        activity.progressDialog!!.setCancelable(false)
        activity.progressDialog!!.setOnCancelListener(MusicDialogCancelListener(activity, 0))
        activity.progressDialog!!.show()

        // Start the loading threads
        val progressListener = ProgressTickListener(activity)
        // Reset before the threads start; DefaultConstants starts first, then MusicFileLoadThread
        // with the progress listener.
        activity.canPlaySubset = false

        DefaultConstants(activity).start()

        MusicFileLoadThread(activity, progressListener).start()


    }
}
}
