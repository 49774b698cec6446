/*
 * Holds one shared instance, built once when the class loads and given an empty stack trace, so
 * throwing it allocates nothing new.
 */
package app.codec;

public final class PreallocatedException extends LightweightException {
    public static final PreallocatedException INSTANCE;
    static {
        PreallocatedException preallocatedException = new PreallocatedException();
        INSTANCE = preallocatedException;
        preallocatedException.setStackTrace(LightweightException.NO_STACK_TRACE);
    }
}
