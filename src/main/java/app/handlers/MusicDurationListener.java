/*
 * Reads a track's length once its MediaPlayer is prepared, storing getDuration's milliseconds in
 * track_duration, then stops and releases the player, so the player serves only this reading.
 */
package app.handlers;

import android.media.MediaPlayer;

import melvetix.rakhiphototovideomaker.rakshabandhanstatus.bestvideomaker.d_data.MusicData;

public final class MusicDurationListener implements MediaPlayer.OnPreparedListener {
    public final MusicData musicData;

    public MusicDurationListener(MusicData musicData) {
        this.musicData = musicData;
    }

    @Override
    public final void onPrepared(MediaPlayer mediaPlayer) {
        musicData.track_duration = mediaPlayer.getDuration();
        mediaPlayer.stop();
        mediaPlayer.release();
    }
}
