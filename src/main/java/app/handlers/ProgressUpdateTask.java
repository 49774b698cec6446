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
    public final Object target;


    @Override
    public final void run() {
        switch (kind) {
            case 0: {
                float f = this.progress;
                ProgressVideoActivity progressVideoActivity = (ProgressVideoActivity) this.target;
                int i = ProgressVideoActivity.DEFAULT_VALUE;
                Intrinsics.checkNotNullParameter(progressVideoActivity, "");

                int progressPercent = (int) (f * 100 / 4 / 100);

                String str = String.valueOf(progressPercent);
                FreshDownloadView freshDownloadView = progressVideoActivity.freshDownloadView;
                Intrinsics.checkNotNull(freshDownloadView);

                float progress = progressPercent / 100f;
                freshDownloadView.setProgressInternal(progress);
                return;
            }
            case 1: {
                float f = this.progress;
                ProgressVideoActivity progressVideoActivity = (ProgressVideoActivity) this.target;
                int i = ProgressVideoActivity.DEFAULT_VALUE;
                Intrinsics.checkNotNullParameter(progressVideoActivity, "");

                int progressPercent = (int) (f * 75 / 100 + 25);

                String str = String.valueOf(progressPercent);
                FreshDownloadView freshDownloadView = progressVideoActivity.findViewById(R.id.freshDownloadView1);
                Intrinsics.checkNotNull(freshDownloadView);

                float progress = progressPercent / 100f;
                freshDownloadView.setProgressInternal(progress);
                return;
            }
            default: {
                video_CreateActivity video_CreateActivity = (video_CreateActivity) this.target;
                float f = this.progress;
                int i = video_CreateActivity.DEFAULT_FLAG;
                Intrinsics.checkNotNullParameter(video_CreateActivity, "");

                CircleProgressBar circleProgressBar = video_CreateActivity.progressBar;
                if (circleProgressBar != null) {
                    int progressPercent = (int) (f * 100 / 4 / 100);
                    circleProgressBar.setProgress(progressPercent);
                }
            }
        }
    }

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
