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
        DelayedTaskQueue queue = new DelayedTaskQueue(5, TimeUnit.MILLISECONDS.toNanos(50));
        CountDownLatch idleClosed = new CountDownLatch(1);
        boolean[] busyClosed = {false};
        DelayedTask idle = new DelayedTask(idleClosed::countDown, System.nanoTime() - TimeUnit.SECONDS.toNanos(10));
        DelayedTask busy = new DelayedTask(() -> busyClosed[0] = true, Long.MAX_VALUE);
        queue.tasks.add(idle);
        queue.tasks.add(busy);
        queue.cleanupRunning = true;
        Thread cleanup = new Thread(new MusicRunnable(queue));
        cleanup.start();

        assertTrue(idleClosed.await(5, TimeUnit.SECONDS));
        Thread.sleep(150);
        synchronized (queue) {
            assertEquals(1, queue.tasks.size());
            assertTrue(queue.tasks.contains(busy));
            queue.tasks.clear();
            queue.notifyAll();
        }
        cleanup.join(5000);
        assertFalse(cleanup.isAlive());
        assertFalse(busyClosed[0]);
        assertFalse(queue.cleanupRunning);
    }
}
