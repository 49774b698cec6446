/*
 * Once the preview video is prepared, seeks just past the start, sizes the seek bar to the clip
 * length, fills the elapsed and total time labels, and starts the video view.
 */
package app.handlers;

import android.media.MediaPlayer;
import android.widget.SeekBar;
import android.widget.TextView;

import app.storage.StorageUtils;

import melvetix.rakhiphototovideomaker.rakshabandhanstatus.bestvideomaker.d_activity.PreviewVideoActivity;
import melvetix.rakhiphototovideomaker.rakshabandhanstatus.bestvideomaker.d_view.MyVideoView;

public final class PreviewPreparedListener implements MediaPlayer.OnPreparedListener {
    public final PreviewVideoActivity activity;

    @Override
    public final void onPrepared(MediaPlayer mediaPlayer) {
        PreviewVideoActivity previewVideoActivity = this.activity;
        try {
            // Seeks to 100 ms, so the first frame shown comes from just after the start.
            mediaPlayer.seekTo(100);
            SeekBar seekBar = previewVideoActivity.seekBar;
            // The max is the duration in milliseconds, so each seek bar step equals one
            // millisecond of video.
            seekBar.setMax(mediaPlayer.getDuration());
            mediaPlayer.getDuration();
            int duration = mediaPlayer.getDuration() / 1000;
            TextView textView = previewVideoActivity.startTimeText;
            textView.setText(StorageUtils.formatDuration(mediaPlayer.getCurrentPosition()));
            TextView durationView = previewVideoActivity.durationText;
            durationView.setText(StorageUtils.formatDuration(mediaPlayer.getDuration()));
            MyVideoView myVideoView = previewVideoActivity.videoView;
            myVideoView.start();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }

    public PreviewPreparedListener(PreviewVideoActivity previewVideoActivity) {
        this.activity = previewVideoActivity;
    }
}
