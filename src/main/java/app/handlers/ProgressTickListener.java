/*
 * Load callback for the music list screen. Each call ignores progress, moves loadStartTime to now
 * when more than 100 ms have passed, and returns the activity's isLoaded flag.
 */
package app.handlers;

import app.audio.MusicLoader;
import melvetix.rakhiphototovideomaker.rakshabandhanstatus.bestvideomaker.d_activity.MusicListActivity;

public final class ProgressTickListener implements MusicLoader.LoadCallback {
    public final MusicListActivity activity;

    public ProgressTickListener(MusicListActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean canProceed(double progress) {
        long currentTime = System.currentTimeMillis();
        MusicListActivity activity = this.activity;
        // Example: with the start at 1000, a call at 1150 moves it to 1150, and a later call at
        // 1180 leaves it unchanged.
        if (currentTime - activity.loadStartTime > 100) {
            activity.loadStartTime = currentTime;
        }
        return activity.isLoaded;
    }
}
