package app.handlers;

/**
 * Shared task whose run does nothing.
 */
public final class IdleRunnable implements Runnable {
    public static final IdleRunnable INSTANCE = new IdleRunnable();

    @Override
    public final void run() {
    }
}
