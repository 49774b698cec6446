package app.handlers;

import android.media.MediaPlayer;

import melvetix.rakhiphototovideomaker.rakshabandhanstatus.bestvideomaker.d_activity.video_CreateActivity;
import melvetix.rakhiphototovideomaker.rakshabandhanstatus.bestvideomaker.d_data.MusicData;

public final class MusicDurationListener implements MediaPlayer.OnPreparedListener {
    public final MusicData musicData;

    public MusicDurationListener(MusicData musicData) {
        this.musicData = musicData;
    }

    @Override
    public final void onPrepared(MediaPlayer mediaPlayer) {
        MusicData musicData = this.musicData;
        int defaultValue = video_CreateActivity.DEFAULT_FLAG;
        musicData.track_duration = mediaPlayer.getDuration();
        mediaPlayer.stop();
        mediaPlayer.release();
    }
}
