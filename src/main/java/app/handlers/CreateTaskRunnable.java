/*
 * Runs one of two steps on a create screen, chosen by the action passed in. Action 0 resets the
 * shared image state and starts the image service. Any other value reloads music and restarts the
 * preview. MusicCopyRunnable posts it with action 1 to the UI thread after copying the theme
 * track.
 */
package app.handlers;

import android.content.Intent;

import melvetix.rakhiphototovideomaker.rakshabandhanstatus.bestvideomaker.d_activity.video_CreateActivity;
import melvetix.rakhiphototovideomaker.rakshabandhanstatus.bestvideomaker.d_service.create_image_Service;
import melvetix.rakhiphototovideomaker.rakshabandhanstatus.bestvideomaker.d_util.MyApplication;

public final class CreateTaskRunnable implements Runnable {
    public final int action;
    public final video_CreateActivity activity;

    @Override
    public final void run() {
        switch (this.action) {
            case 0:
                video_CreateActivity createActivity = this.activity;
                // Clears the shared cancel flag and the image list, so the service starts from an
                // empty set rather than adding to an earlier run.
                MyApplication.cancelled = false;
                MyApplication application = createActivity.application;
                application.videoImages.clear();
                MyApplication indexApplication = createActivity.application;
                indexApplication.restartIndex = Integer.MAX_VALUE;
                Intent intent = new Intent(createActivity.getApplicationContext(), create_image_Service.class);
                MyApplication themeApplication = createActivity.application;
                intent.putExtra("selected_theme", themeApplication.getSelectedThemeName());
                createActivity.startService(intent);
                return;
            default:
                video_CreateActivity musicActivity = this.activity;
                // Music is refreshed first so that the restarted preview picks up the current
                // track.
                musicActivity.updateMusic();
                musicActivity.previewRunnable.restart();
                return;
        }
    }

    public CreateTaskRunnable(video_CreateActivity createActivity, int action) {
        this.action = action;
        this.activity = createActivity;
    }
}
