/*
 * When playback ends, puts the preview screen into its paused state and stops the periodic
 * progress updates by removing progressRunnable from progressHandler. It then shows the clip's
 * full length in both time labels.
 */
package app.handlers;

import android.media.MediaPlayer;
import android.os.Handler;
import android.widget.TextView;

import app.storage.StorageUtils;

import melvetix.rakhiphototovideomaker.rakshabandhanstatus.bestvideomaker.d_activity.PreviewVideoActivity;

public final class PreviewCompletionListener implements MediaPlayer.OnCompletionListener {
    public final PreviewVideoActivity activity;

    @Override
    public final void onCompletion(MediaPlayer mediaPlayer) {
        PreviewVideoActivity previewVideoActivity = this.activity;
        previewVideoActivity.isPaused = true;
        Handler handler = previewVideoActivity.progressHandler;
        Runnable runnable = previewVideoActivity.progressRunnable;
        handler.removeCallbacks(runnable);
        TextView textView = previewVideoActivity.startTimeText;
        // The elapsed label gets the duration rather than the player's position. A 65000 ms clip
        // therefore ends with the same text in both labels.
        textView.setText(StorageUtils.formatDuration(mediaPlayer.getDuration()));
        TextView durationView = previewVideoActivity.durationText;
        durationView.setText(StorageUtils.formatDuration(mediaPlayer.getDuration()));
    }

    public PreviewCompletionListener(PreviewVideoActivity previewVideoActivity) {
        this.activity = previewVideoActivity;
    }
}
