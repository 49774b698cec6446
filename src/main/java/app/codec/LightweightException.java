/*
 * Abstract base for checked exceptions that skip stack capture. Its static block sets IS_TEST_RUN
 * from whether the surefire.test.class.path property exists, and creates one shared empty trace
 * array.
 */
package app.codec;

public abstract class LightweightException extends Exception {
    public static final boolean IS_TEST_RUN;
    public static final StackTraceElement[] NO_STACK_TRACE;

    // Stack traces are never filled in.
    @Override
    public final synchronized Throwable fillInStackTrace() {
        return null;
    }
    static {
        boolean testRun = System.getProperty("surefire.test.class.path") != null;
        IS_TEST_RUN = testRun;
        NO_STACK_TRACE = new StackTraceElement[0];
    }
}
