/*
 * A single static value shared by every caller; it starts at zero.
 */
package app.handlers;

/** When a playback last came to its end. */
public final class PlaybackState {
    public static long lastCompletionTime;
}
