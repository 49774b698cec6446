/*
 * Adds nothing to AudioCallback: the same percent and the same main-thread post; only the type
 * differs.
 */
package callback;

import melvetix.rakhiphototovideomaker.rakshabandhanstatus.bestvideomaker.d_service.create_video_Service;

/**
 * Told by ffmpeg how much is encoded, as AudioCallback, once the video command has run.
 */
public final class VideoCallback extends AudioCallback {
    public VideoCallback(create_video_Service service) {
        super(service);
    }
}
