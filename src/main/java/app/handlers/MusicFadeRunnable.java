/*
 * Shows the start marker on the music screen. When built from a MusicListActivity, run sets
 * startMarkerShown and makes startMarker fully opaque. An instance built from a string stores the
 * string and does nothing on run.
 */
package app.handlers;

import android.widget.ImageView;

import melvetix.rakhiphototovideomaker.rakshabandhanstatus.bestvideomaker.d_activity.MusicListActivity;

public final class MusicFadeRunnable implements Runnable {
    public final int mode;
    public final Object payload;

    @Override
    public final void run() {
        switch (mode) {
            case 0: {
                final MusicListActivity activity = (MusicListActivity) payload;
                activity.startMarkerShown = true;
                final ImageView startMarker = activity.startMarker;
                // Whatever alpha the marker had before is replaced with full opacity at once.
                startMarker.setAlpha(1.0f);
                return;
            }
            default: {
                return;
            }
        }
    }
    
    public MusicFadeRunnable(final String err) {
        this.mode = 1;
        this.payload = err;
    }
    
    public MusicFadeRunnable(final MusicListActivity activity) {
        this.mode = 0;
        this.payload = activity;
    }
}
