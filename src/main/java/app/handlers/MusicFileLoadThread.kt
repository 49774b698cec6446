/*
 * Loads the activity's chosen audio file on a background thread and reports back through the
 * activity's handler. MusicLoader.load receives the progress callback, its result goes into
 * activity.soundFile, the progress dialog is dismissed on each path, and the follow-up work is
 * posted as a runnable.
 */
package app.handlers

import java.util.Locale

import app.audio.MusicLoader
import melvetix.rakhiphototovideomaker.rakshabandhanstatus.bestvideomaker.R
import melvetix.rakhiphototovideomaker.rakshabandhanstatus.bestvideomaker.d_activity.MusicListActivity

class MusicFileLoadThread(
    private val activity: MusicListActivity,
    private val callback: MusicLoader.LoadCallback,
) : Thread() {
    override fun run() {
        try {
            activity.soundFile = MusicLoader.load(activity.audioFile!!.absolutePath, callback)
            if (activity.soundFile == null) {
                activity.progressDialog!!.dismiss()
                // The error names the text after the last dot: "Song.MP3" splits into [song, mp3],
                // giving the bad-extension message plus " mp3"; a name without a dot gives one
                // piece and the no-extension message.
                val split = activity.audioFile!!.name.lowercase(Locale.getDefault()).split(".").toTypedArray()
                val errorMsg = if (split.size < 2) {
                    activity.resources.getString(R.string.no_extension_error)
                } else {
                    activity.resources.getString(R.string.bad_extension_error) + " " + split[split.size - 1]
                }
                activity.handler!!.post(MusicErrorRunnable(errorMsg))
                return
            }
            activity.progressDialog!!.dismiss()
            if (activity.isLoaded) {
                activity.handler!!.post(MusicRunnable(activity, 1))
            } else {
                activity.finish()
            }
        } catch (exception: Exception) {
            activity.progressDialog!!.dismiss()
            exception.printStackTrace()
            activity.handler!!.post(IdleRunnable.INSTANCE)
        }
    }
}
