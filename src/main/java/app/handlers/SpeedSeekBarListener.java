/*
 * Turns the create screen's speed seek bar into a per-image duration, applying it only when the
 * user lets go of the thumb.
 */
package app.handlers;

import android.widget.SeekBar;

import melvetix.rakhiphototovideomaker.rakshabandhanstatus.bestvideomaker.d_activity.video_CreateActivity;
import melvetix.rakhiphototovideomaker.rakshabandhanstatus.bestvideomaker.d_util.MyApplication;

public final class SpeedSeekBarListener implements SeekBar.OnSeekBarChangeListener {
    public final video_CreateActivity activity;

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // Each seek bar step selects a frame duration.
        float duration = 2.0f;
        // Steps 0 to 6 map to 1.0 to 4.0 in steps of 0.5. Step 2, and any value outside 0 to 6,
        // keeps the starting 2.0. For example, step 5 gives 3.5.
        if (seekBar.getProgress() == 0) {
            duration = 1.0f;
        } else if (seekBar.getProgress() == 1) {
            duration = 1.5f;
        } else if (seekBar.getProgress() != 2) {
            if (seekBar.getProgress() == 3) {
                duration = 2.5f;
            } else if (seekBar.getProgress() == 4) {
                duration = 3.0f;
            } else if (seekBar.getProgress() == 5) {
                duration = 3.5f;
            } else if (seekBar.getProgress() == 6) {
                duration = 4.0f;
            }
        }
        video_CreateActivity createActivity = this.activity;
        // Only a real change is applied: the screen and the shared application get the new value
        // and the preview restarts. Releasing on the same step does nothing. The exact float
        // compare holds because every value is an exact half.
        if (duration != createActivity.frameDuration) {
            createActivity.frameDuration = duration;
            MyApplication application = createActivity.application;
            application.imageDuration = createActivity.frameDuration;
            createActivity.previewRunnable.restart();
        }
    }

    public SpeedSeekBarListener(video_CreateActivity createActivity) {
        this.activity = createActivity;
    }
}
