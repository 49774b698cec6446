/*
 * A plain holder: resource is fixed for the task's life, while idleSince changes as it goes idle
 * or back into use.
 */
package app.tasks;

import java.io.Closeable;

/**
 * A pooled resource. idleSince is the System.nanoTime() at which it became idle; Long.MAX_VALUE
 * while it is in use.
 */
public class DelayedTask {
    public long idleSince;
    public final Closeable resource;

    public DelayedTask(Closeable resource, long idleSince) {
        this.resource = resource;
        this.idleSince = idleSince;
    }
}
