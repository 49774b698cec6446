/*
 * Carries one progress value from the image service to the main thread; the listener is looked up
 * when this runs, not when it is posted.
 */
package callback;

import melvetix.rakhiphototovideomaker.rakshabandhanstatus.bestvideomaker.d_service.create_image_Service;
import callbacks.VideoListener;

/**
 * Posted on the main thread by the image service: hands the percent of frames rendered to the
 * screen that listens.
 */
public final class ProgressUpdate implements Runnable {
    public final create_image_Service service;
    public final int progress;

    public ProgressUpdate(create_image_Service service, int progress) {
        this.service = service;
        this.progress = progress;
    }

    @Override
    public void run() {
        VideoListener listener = service.app.videoListener;
        // With no listener set, as right after the create screen's done, the value is dropped.
        if (listener != null) {
            listener.onProgressUpdate(progress);
        }
    }
}
