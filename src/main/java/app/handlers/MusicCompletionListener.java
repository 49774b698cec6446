/*
 * Completion listener that, when the MediaPlayer reaches the end of its source, calls
 * pausePlayback on the MusicListActivity passed to its constructor.
 */
package app.handlers;

import android.media.MediaPlayer;

import kotlin.jvm.internal.Intrinsics;
import melvetix.rakhiphototovideomaker.rakshabandhanstatus.bestvideomaker.d_activity.MusicListActivity;

public final class MusicCompletionListener implements MediaPlayer.OnCompletionListener {
    public final MusicListActivity activity;

    public MusicCompletionListener(MusicListActivity musicListActivity) {
        activity = musicListActivity;
    }

    @Override
    public final void onCompletion(MediaPlayer mediaPlayer) {
        MusicListActivity musicListActivity = activity;
        Intrinsics.checkNotNullParameter(musicListActivity, "");
        musicListActivity.pausePlayback();
    }
}
