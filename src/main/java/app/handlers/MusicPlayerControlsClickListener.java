/*
 * Click listener for the MusicListActivity controls. Kind 0 acts as a back button. Any other kind
 * rewinds a track that is playing, or moves focus to the start marker when nothing is playing. The
 * activity's isPlaying, mediaPlayer and playStartPos are read at click time, not copied in.
 */
package app.handlers;

import android.media.MediaPlayer;
import android.view.View;
import android.widget.ImageView;

import kotlin.jvm.internal.Intrinsics;
import melvetix.rakhiphototovideomaker.rakshabandhanstatus.bestvideomaker.d_activity.MusicListActivity;

public final class MusicPlayerControlsClickListener implements View.OnClickListener {
    public final int kind;
    public final MusicListActivity activity;

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0:
                MusicListActivity musicListActivity = activity;
                Intrinsics.checkNotNullParameter(musicListActivity, "");
                musicListActivity.onBackPressed();
                return;
            default:
                MusicListActivity musicListActivity2 = activity;
                Intrinsics.checkNotNullParameter(musicListActivity2, "");
                // While playing, the seek target is the current position minus 5000 ms, and never
                // earlier than playStartPos. For example, at 7000 ms with playStartPos 3000 the
                // target of 2000 is raised to 3000.
                if (musicListActivity2.isPlaying) {
                    // rewind five seconds, not before the selection start
                    MediaPlayer mediaPlayer = musicListActivity2.mediaPlayer;
                    // mediaPlayer must be non-null whenever isPlaying is true, or this check
                    // throws.
                    Intrinsics.checkNotNull(mediaPlayer);
                    int currentPosition = mediaPlayer.getCurrentPosition() - 5000;
                    int playStartPos = musicListActivity2.playStartPos;
                    if (currentPosition < playStartPos) {
                        currentPosition = playStartPos;
                    }
                    MediaPlayer mediaPlayer2 = musicListActivity2.mediaPlayer;
                    Intrinsics.checkNotNull(mediaPlayer2);
                    mediaPlayer2.seekTo(currentPosition);
                    return;
                }
                // When nothing is playing, the start marker gets view focus, and markerFocus is
                // called with that same marker.
                ImageView imageView = musicListActivity2.startMarker;
                Intrinsics.checkNotNull(imageView);
                imageView.requestFocus();
                musicListActivity2.markerFocus(musicListActivity2.startMarker);
        }
    }

    public MusicPlayerControlsClickListener(MusicListActivity musicListActivity, int i) {
        this.kind = i;
        this.activity = musicListActivity;
    }

}
