/*
 * Groups three jobs chosen by mode. Mode 0 shows the end marker on the music screen. Mode 1 gives
 * a loaded sound file to the waveform, resets selection and scroll state, and may start playback.
 * Mode 2 runs the cleanup loop of a DelayedTaskQueue: it evicts idle tasks, closes their resources
 * outside the lock and waits on the queue's monitor between passes until no tasks remain.
 */
package app.handlers;

import android.widget.ImageView;

import java.util.Objects;

import app.tasks.DelayedTask;
import app.tasks.DelayedTaskQueue;
import app.util.FileUtils;
import melvetix.rakhiphototovideomaker.rakshabandhanstatus.bestvideomaker.d_activity.MusicListActivity;
import melvetix.rakhiphototovideomaker.rakshabandhanstatus.bestvideomaker.d_view.WaveformView;

public final class MusicRunnable implements Runnable {
    public final int mode;
    public final Object target;

    @Override
    public final void run() {
        switch (mode) {
            case 0: {
                final MusicListActivity this$0 = (MusicListActivity) target;
                this$0.endMarkerShown = true;
                final ImageView endMarker = this$0.endMarker;
                endMarker.setAlpha(1.0f);
                return;
            }
            case 1: {
                final MusicListActivity this$0 = (MusicListActivity) target;
                final WaveformView waveformView = this$0.waveformView;
                waveformView.setSoundFile(this$0.soundFile);
                final WaveformView waveformView2 = this$0.waveformView;
                waveformView2.applyDensity(this$0.density);
                final WaveformView waveformView3 = this$0.waveformView;
                // maxPosition is the waveform length at the current zoom level, read after the
                // sound file and density have been applied.
                this$0.maxPosition = waveformView3.lengthsByZoomLevel[waveformView3.zoomLevel];
                this$0.lastStartOffset = -1;
                this$0.lastEndOffset = -1;
                this$0.isDragging = false;
                this$0.viewOffset = 0;
                this$0.targetOffset = 0;
                this$0.flingVelocity = 0;
                final WaveformView waveformView4 = this$0.waveformView;
                this$0.startPos = waveformView4.secondsToPixels(0.0);
                final WaveformView waveformView5 = this$0.waveformView;
                this$0.endPos = waveformView5.secondsToPixels(this$0.maxPosition);
                final int endPos = this$0.endPos;
                final int maxPosition = this$0.maxPosition;
                // endPos is capped at maxPosition; if the conversion gives 1200 and maxPosition is
                // 1000, endPos becomes 1000.
                if (endPos > maxPosition) {
                    this$0.endPos = maxPosition;
                }
                this$0.updateDisplay();
                // A tap in the music list (ItemClickListener mode 0) sets pendingFlag, so after
                // such a tap the track plays from startPos.
                if (this$0.pendingFlag) {
                    this$0.startPlayback(this$0.startPos);
                }
                return;
            }
            default: {
                final DelayedTaskQueue delayedTaskQueue = (DelayedTaskQueue) target;
                Objects.requireNonNull(delayedTaskQueue);
                // Evicts the longest-idle task once the limits are exceeded, otherwise sleeps until one may expire.
                while (true) {
                    long nanoTime = System.nanoTime();
                    long waitNanos;
                    evict: {
                        DelayedTask longestIdle;
                        // The scan holds the queue's lock so the task list stays fixed while
                        // counting. A task is in use when countActive returns more than 0;
                        // otherwise its idle time is nanoTime minus idleSince.
                        synchronized (delayedTaskQueue) {
                            longestIdle = null;
                            long longestIdleNanos = Long.MIN_VALUE;
                            int idleCount = 0;
                            int inUseCount = 0;
                            for (final DelayedTask task : delayedTaskQueue.tasks) {
                                if (delayedTaskQueue.countActive(task, nanoTime) > 0) {
                                    inUseCount++;
                                    continue;
                                }
                                idleCount++;
                                final long idleNanos = nanoTime - task.idleSince;
                                if (idleNanos > longestIdleNanos) {
                                    longestIdle = task;
                                    longestIdleNanos = idleNanos;
                                }
                            }
                            waitNanos = delayedTaskQueue.maxIdleNanos;
                            // Nothing is evicted while the longest idle time is under maxIdleNanos
                            // and idle tasks number at most maxIdleCount. With a 5 s limit and the
                            // oldest task idle for 3 s, the loop waits the remaining 2 s.
                            if (longestIdleNanos < waitNanos && idleCount <= delayedTaskQueue.maxIdleCount) {
                                if (idleCount > 0) {
                                    waitNanos -= longestIdleNanos;
                                    break evict;
                                }
                                // When only in-use tasks exist, the loop waits the full
                                // maxIdleNanos.
                                if (inUseCount > 0) {
                                    break evict;
                                }
                                // With no tasks left, cleanupRunning is cleared under the lock and
                                // -1 ends the loop.
                                delayedTaskQueue.cleanupRunning = false;
                                waitNanos = -1L;
                                break evict;
                            }
                            delayedTaskQueue.tasks.remove(longestIdle);
                        }
                        // The resource is closed after the lock is released, and a wait of 0 makes
                        // the loop scan again at once for more evictions.
                        FileUtils.closeQuietly(longestIdle.resource);
                        waitNanos = 0L;
                    }
                    if (waitNanos == -1L) {
                        return;
                    }
                    if (waitNanos > 0L) {
                        // Object.wait takes milliseconds plus leftover nanoseconds, so 2,500,000
                        // ns becomes 2 ms and 500,000 ns.
                        final long millis = waitNanos / 1000000L;
                        final long nanos = waitNanos - 1000000L * millis;
                        synchronized (delayedTaskQueue) {
                            try {
                                // Object.wait must be called while holding the monitor, hence the
                                // synchronized block. An interrupt is ignored and the loop scans
                                // again.
                                delayedTaskQueue.wait(millis, (int) nanos);
                            } catch (InterruptedException ex) {}
                        }
                    }
                }
            }
        }
    }
    
    public MusicRunnable(final DelayedTaskQueue queue) {
        this.mode = 2;
        this.target = queue;
    }

    public MusicRunnable(final MusicListActivity activity, final int mode) {
        this.mode = mode;
        this.target = activity;
    }
}
