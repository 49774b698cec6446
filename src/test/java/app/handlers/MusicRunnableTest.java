/*
 * Runs a MusicRunnable on its own thread over a DelayedTaskQueue that holds three tasks with
 * different timestamps. The test waits until the idle task is closed and evicted, then empties the
 * queue and checks that the thread ends and clears cleanupRunning without closing the other two
 * tasks.
 */
package app.handlers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import app.tasks.DelayedTask;
import app.tasks.DelayedTaskQueue;

public class MusicRunnableTest {
    @Test
    public void evictsAndClosesTheIdleTaskPastTheLimitAndKeepsTheBusyOne() throws Exception {
        // Constructed with 1 and a 5 s span in nanoseconds, which the idle task's age exceeds.
        DelayedTaskQueue queue = new DelayedTaskQueue(1, TimeUnit.SECONDS.toNanos(5));
        CountDownLatch idleClosed = new CountDownLatch(1);
        boolean[] keptClosed = {false};
        // Timestamped 10 s ago, twice the 5 s span; counting down the latch is how the test sees
        // it closed.
        DelayedTask idle = new DelayedTask(idleClosed::countDown, System.nanoTime() - TimeUnit.SECONDS.toNanos(10));
        DelayedTask fresh = new DelayedTask(() -> keptClosed[0] = true, System.nanoTime());
        // Long.MAX_VALUE puts this task's time beyond any nanoTime, so it never counts as idle.
        DelayedTask busy = new DelayedTask(() -> keptClosed[0] = true, Long.MAX_VALUE);
        queue.tasks.add(idle);
        queue.tasks.add(fresh);
        queue.tasks.add(busy);
        // Set before the thread starts, as the queue's own state would be while cleanup runs.
        queue.cleanupRunning = true;
        Thread cleanup = new Thread(new MusicRunnable(queue));
        cleanup.start();

        assertTrue(idleClosed.await(5, TimeUnit.SECONDS));
        // Gives the cleanup thread time to evict anything else by mistake before the queue is
        // checked.
        Thread.sleep(150);
        // Holding the queue's monitor, which notifyAll needs, the test empties the tasks and wakes
        // any thread waiting on the queue, so the loop can see it empty and end.
        synchronized (queue) {
            assertEquals(2, queue.tasks.size());
            assertTrue(queue.tasks.contains(fresh));
            assertTrue(queue.tasks.contains(busy));
            queue.tasks.clear();
            queue.notifyAll();
        }
        cleanup.join(5000);
        assertFalse(cleanup.isAlive());
        assertFalse(keptClosed[0]);
        assertFalse(queue.cleanupRunning);
    }
}
