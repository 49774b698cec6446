/*
 * Runnable that pushes one stored progress value to a video screen's progress view when it runs.
 * Kinds 0 and 1 update ProgressVideoActivity's download views: kind 0 fills the first quarter of
 * the scale and kind 1 the rest. Kind 2 updates the circle bar of video_CreateActivity. The value
 * and target are fixed at construction.
 */
package app.handlers;

import com.dinuscxj.progressbar.CircleProgressBar;

import kotlin.jvm.internal.Intrinsics;
import melvetix.rakhiphototovideomaker.rakshabandhanstatus.bestvideomaker.R;
import melvetix.rakhiphototovideomaker.rakshabandhanstatus.bestvideomaker.d_activity.ProgressVideoActivity;
import melvetix.rakhiphototovideomaker.rakshabandhanstatus.bestvideomaker.d_activity.video_CreateActivity;
import melvetix.rakhiphototovideomaker.rakshabandhanstatus.bestvideomaker.d_view.FreshDownloadView;

public final class ProgressUpdateTask implements Runnable {
    public final int kind;
    public final float progress;
    /**
     * Holds a ProgressVideoActivity for kinds 0 and 1 and a video_CreateActivity for kind 2; run
     * casts it according to kind.
     */
    public final Object target;


    @Override
    public final void run() {
        switch (kind) {
            case 0: {
                float f = this.progress;
                ProgressVideoActivity progressVideoActivity = (ProgressVideoActivity) this.target;
                Intrinsics.checkNotNullParameter(progressVideoActivity, "");

                // Scales the value to a quarter and truncates it. For example, 80 gives 8000 / 4 /
                // 100 = 20, so the progress is 0.20. Inputs from 0 to 100 would cover 0 to 25.
                int progressPercent = (int) (f * 100 / 4 / 100);

                FreshDownloadView freshDownloadView = progressVideoActivity.freshDownloadView;
                Intrinsics.checkNotNull(freshDownloadView);

                float progress = progressPercent / 100f;
                freshDownloadView.setProgressInternal(progress);
                return;
            }
            case 1: {
                float f = this.progress;
                ProgressVideoActivity progressVideoActivity = (ProgressVideoActivity) this.target;
                Intrinsics.checkNotNullParameter(progressVideoActivity, "");

                // Maps the value onto the remaining 25 to 100 range. For example, 40 gives 3000 /
                // 100 + 25 = 55, so the progress is 0.55.
                int progressPercent = (int) (f * 75 / 100 + 25);

                // This branch looks the view up by the id freshDownloadView1 instead of using the
                // activity's freshDownloadView field.
                FreshDownloadView freshDownloadView = progressVideoActivity.findViewById(R.id.freshDownloadView1);
                Intrinsics.checkNotNull(freshDownloadView);

                float progress = progressPercent / 100f;
                freshDownloadView.setProgressInternal(progress);
                return;
            }
            default: {
                video_CreateActivity createActivity = (video_CreateActivity) this.target;
                float f = this.progress;
                Intrinsics.checkNotNullParameter(createActivity, "");

                CircleProgressBar circleProgressBar = createActivity.progressBar;
                // A null bar skips the update. Otherwise the scaling matches kind 0, but the bar
                // takes the percent as an int, so 80 gives 20.
                if (circleProgressBar != null) {
                    int progressPercent = (int) (f * 100 / 4 / 100);
                    circleProgressBar.setProgress(progressPercent);
                }
            }
        }
    }

    /**
     * The caller supplies kind; run handles 0 and 1 for a ProgressVideoActivity target.
     */
    public ProgressUpdateTask(float f, ProgressVideoActivity progressVideoActivity, int kind) {
        this.kind = kind;
        this.progress = f;
        this.target = progressVideoActivity;
    }

    public ProgressUpdateTask(video_CreateActivity video_CreateActivity, float f) {
        this.kind = 2;
        this.target = video_CreateActivity;
        this.progress = f;
    }

}
