/*
 * A worker thread that builds and prepares a MediaPlayer, since prepare blocks until the file is
 * ready. canPlaySubset comes from the extension alone, before any playback work, so it is set even
 * when preparing fails.
 */
package app.handlers;

import android.media.AudioManager;
import android.media.MediaPlayer;

import melvetix.rakhiphototovideomaker.rakshabandhanstatus.bestvideomaker.R;
import melvetix.rakhiphototovideomaker.rakshabandhanstatus.bestvideomaker.d_activity.MusicListActivity;

/**
 * Makes and prepares the music screen's player for its file. An MP3 is a run of frames that each
 * decode on their own, so a byte range of frames (a subset) can be played.
 */
public final class DefaultConstants extends Thread {
    public static final int initMarker = 0;
    public final MusicListActivity activity;

    public DefaultConstants(MusicListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.canPlaySubset = ".mp3".equalsIgnoreCase(activity.fileExtension);
        try {
            MediaPlayer player = new MediaPlayer();
            player.setDataSource(activity.audioFile.getAbsolutePath());
            player.setAudioStreamType(AudioManager.STREAM_MUSIC);
            player.prepare();
            // The activity sees the player only once prepare succeeded; any failure leaves
            // mediaPlayer as it was and posts an error message through the activity's handler.
            activity.mediaPlayer = player;
        } catch (Exception e) {
            activity.handler.post(new MusicErrorRunnable(activity.getResources().getString(R.string.play_error)));
        }
    }
}
