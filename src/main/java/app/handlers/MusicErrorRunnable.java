/*
 * Wraps work to post for the music screen. When built from a MusicListActivity, run calls its
 * updateDisplay. When built from a string, the string is only stored and run returns without
 * acting.
 */
package app.handlers;

import melvetix.rakhiphototovideomaker.rakshabandhanstatus.bestvideomaker.d_activity.MusicListActivity;

public final class MusicErrorRunnable implements Runnable {
    public final int mode;
    public final Object payload;

    @Override
    public final void run() {
        switch (mode) {
            case 0: {
                final MusicListActivity activity = (MusicListActivity) payload;
                activity.updateDisplay();
                return;
            }
            default: {
                return;
            }
        }
    }

    public MusicErrorRunnable(final String errorMessage) {
        mode = 1;
        this.payload = errorMessage;
    }

    public MusicErrorRunnable(final MusicListActivity activity) {
        mode = 0;
        this.payload = activity;
    }
}
