package app.handlers;

import android.media.MediaPlayer;

/**
 * Records completion timestamp after media playback finishes.
 */
public class TimestampCompletionListener implements MediaPlayer.OnCompletionListener {
    @Override
    public synchronized void onCompletion(MediaPlayer mp) {
        PlaybackState.lastCompletionTime = System.currentTimeMillis();
    }
}
