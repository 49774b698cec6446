/*
 * apply computes the percent where it is called and posts only the listener call to the main
 * looper, reading service.app.videoListener at that later moment.
 */
package callback;

import android.os.Handler;
import android.os.Looper;

import com.arthenica.mobileffmpeg.Statistics;
import com.arthenica.mobileffmpeg.StatisticsCallback;

import callbacks.VideoListener;
import melvetix.rakhiphototovideomaker.rakshabandhanstatus.bestvideomaker.d_service.create_video_Service;

/**
 * Told by ffmpeg how much is encoded: hands the percent of the video's length to the screen that
 * listens, on the main thread.
 */
public class AudioCallback implements StatisticsCallback {
    public final create_video_Service service;

    public AudioCallback(create_video_Service service) {
        this.service = service;
    }

    @Override
    public void apply(Statistics statistics) {
        // Example: a time of 15000 with totalDuration 30 gives 15000 / 300 = 50; anything above
        // 100 is capped.
        final float progress = Math.min(100f, statistics.getTime() / (service.totalDuration * 10f));
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                // Read when the runnable runs, so a listener cleared in the meantime is skipped.
                VideoListener listener = service.app.videoListener;
                if (listener != null) {
                    listener.onProgressSwitch(progress);
                }
            }
        });
    }
}
