/*
 * Provides one shared Runnable whose run reads DefaultConstants.initMarker into a local and does
 * nothing else.
 */
package app.handlers;

public final class InitRunnable implements Runnable {
    public static final InitRunnable instance;

    @Override
    public final void run() {
        final int i = DefaultConstants.initMarker;
    }
    
    static {
        instance = new InitRunnable();
    }
}
