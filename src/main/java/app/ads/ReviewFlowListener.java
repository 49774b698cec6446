/*
 * Runs when the review-info task finishes. On success it hands the ReviewInfo to
 * exitActivity.reviewManager, so that field must be set before the task completes, or Intrinsics
 * throws NullPointerException.
 */
package app.ads;

import android.widget.Toast;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;

import kotlin.jvm.internal.Intrinsics;

import melvetix.rakhiphototovideomaker.rakshabandhanstatus.bestvideomaker.d_main.new_ExitActivity;

/**
 * Exit-screen listener for a task that carries ReviewInfo. It starts the in-app review flow, or
 * shows an "Error" toast when the task failed.
 */
public final class ReviewFlowListener implements OnCompleteListener<ReviewInfo> {

    public final new_ExitActivity exitActivity;

    public ReviewFlowListener(new_ExitActivity exitActivity) {
        this.exitActivity = exitActivity;
    }

    @Override
    public final void onComplete(Task<ReviewInfo> task) {
        Intrinsics.checkNotNullParameter(exitActivity, "this$0");
        Intrinsics.checkNotNullParameter(task, "task");
        if (task.isSuccessful()) {
            ReviewInfo reviewInfo = task.getResult();
            Intrinsics.checkNotNullExpressionValue(reviewInfo, "task.result");
            ReviewManager reviewManager = exitActivity.reviewManager;
            Intrinsics.checkNotNull(reviewManager);
            // launchReviewFlow returns its own task. Its completion is ignored, since the review
            // API does not report whether a review was given.
            Task<Void> flow = reviewManager.launchReviewFlow(exitActivity, reviewInfo);
            Intrinsics.checkNotNullExpressionValue(flow, "reviewManager!!.launchReviewFlow(this, reviewInfo)");
            flow.addOnCompleteListener(NoOpCompleteListener.noOpCompleteListener);
        } else {
            // A failed request only shows a short toast; no retry is made.
            Toast.makeText(exitActivity, "Error", Toast.LENGTH_SHORT).show();
        }

    }
}
