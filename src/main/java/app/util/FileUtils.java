/*
 * Static helpers; closeQuietly accepts null and lets no Exception from close escape to its caller.
 */
package app.util;

import java.io.Closeable;

public final class FileUtils {
    /** Closes the resource, ignoring any failure. */
    public static void closeQuietly(Closeable closeable) {
        try {
            if (closeable != null) {
                closeable.close();
            }
        } catch (Exception ignored) {
        }
    }
}
