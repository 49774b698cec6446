/*
 * Shared load callback whose canProceed ignores its progress value and always returns true.
 */
package app.handlers;

import app.audio.MusicLoader;

public final class TrueFlagCallback implements MusicLoader.LoadCallback {
    public static final TrueFlagCallback INSTANCE = new TrueFlagCallback();

    @Override
    public final boolean canProceed(double d) {
        return true;
    }
}
