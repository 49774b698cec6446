/*
 * A deque of DelayedTask with count and age limits, one cached thread pool shared by every queue,
 * and a flag for a cleanup in progress.
 */
package app.tasks;

import java.util.ArrayDeque;
import java.util.Deque;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * Pooled tasks with idle limits; MusicRunnable's queue mode evicts the tasks past them.
 */
public class DelayedTaskQueue {
    public static final Executor executor = Executors.newCachedThreadPool();

    public final Deque<DelayedTask> tasks = new ArrayDeque<>();
    public final int maxIdleCount;
    public final long maxIdleNanos;
    public boolean cleanupRunning;

    public DelayedTaskQueue(int maxIdleCount, long maxIdleNanos) {
        this.maxIdleCount = maxIdleCount;
        this.maxIdleNanos = maxIdleNanos;
    }

    /** How many users the task has at this time: one while in use, none once idle. */
    public int countActive(DelayedTask task, long now) {
        // An in-use task's Long.MAX_VALUE exceeds any other now, so it counts 1; an idle one
        // counts 0.
        return task.idleSince > now ? 1 : 0;
    }
}
