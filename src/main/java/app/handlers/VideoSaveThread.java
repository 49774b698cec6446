/*
 * Saves a cut of the music list screen's loaded sound to a file on a worker thread. It then hands
 * the outcome back through the screen's handler: a MusicSaveTask on success or a
 * MusicErrorRunnable with a message on failure. The progress dialog is dismissed on both paths.
 */
package app.handlers;

import android.app.Dialog;
import android.os.Handler;

import java.io.File;

import app.audio.MusicLoader;

import melvetix.rakhiphototovideomaker.rakshabandhanstatus.bestvideomaker.R;
import melvetix.rakhiphototovideomaker.rakshabandhanstatus.bestvideomaker.d_activity.MusicListActivity;

public final class VideoSaveThread extends Thread {
    public final String filePath;
    public final int durationSeconds;
    public final int startOffset;
    public final MusicListActivity activity;
    public final int endOffset;
    public final CharSequence title;

    @Override
    public void run() {
        String errorMessage;
        File file = new File(this.filePath);
        try {
            MusicLoader soundFile = this.activity.soundFile;
            // Writes from startOffset for endOffset minus startOffset. With offsets 100 and 350,
            // the length passed is 250.
            soundFile.writeFile(file, startOffset, endOffset - startOffset);
            // The saved file is loaded again through MusicLoader before success is reported, so a
            // file that fails to load takes the error path.
            MusicLoader.load(this.filePath, TrueFlagCallback.INSTANCE);
            Dialog progressDialog = this.activity.progressDialog;
            progressDialog.dismiss();
            Handler handler = this.activity.handler;
            handler.post(new MusicSaveTask(this.activity, this.title, this.filePath, file, this.durationSeconds));
        } catch (Exception e) {
            Dialog progressDialog2 = this.activity.progressDialog;
            progressDialog2.dismiss();
            // Only an exception whose message is exactly this text gets the no-space string. Every
            // other failure, including one with a null message, gets the generic write error.
            if ("No space left on device".equals(e.getMessage())) {
                errorMessage = this.activity.getResources().getString(R.string.no_space_error);
            } else {
                errorMessage = this.activity.getResources().getString(R.string.write_error);
            }
            Handler handler2 = this.activity.handler;
            handler2.post(new MusicErrorRunnable(errorMessage));
        }
    }

    public VideoSaveThread(String filePath, MusicListActivity activity, int startOffset, int endOffset, CharSequence title, int durationSeconds) {
        super();
        this.filePath = filePath;
        this.activity = activity;
        this.startOffset = startOffset;
        this.endOffset = endOffset;
        this.title = title;
        this.durationSeconds = durationSeconds;
    }
}
