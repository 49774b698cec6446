package app.handlers;

/**
 * Shared task whose run only reads a constant and does nothing else.
 */
public final class IdleRunnable implements Runnable {
    public static final IdleRunnable INSTANCE = new IdleRunnable();

    @Override
    public final void run() {
        int defaultValue = MusicFileLoadThread.DEFAULT_VALUE;
    }
}
