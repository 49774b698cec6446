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

        new_ExitActivity newexitActivity = this.exitActivity;
        int zeroCode = new_ExitActivity.zeroCode;
        Intrinsics.checkNotNullParameter(newexitActivity, "this$0");
        Intrinsics.checkNotNullParameter(task, "task");
        if (task.isSuccessful()) {
            Object result = task.getResult();
            Intrinsics.checkNotNullExpressionValue(result, "task.result");
            ReviewInfo reviewInfo = (ReviewInfo) result;
            ReviewManager reviewManager = newexitActivity.reviewManager;
            Intrinsics.checkNotNull(reviewManager);
            Task<Void> flow = reviewManager.launchReviewFlow(newexitActivity, reviewInfo);
            Intrinsics.checkNotNullExpressionValue(flow, "reviewManager!!.launchReviewFlow(this, reviewInfo)");
            // The flow's outcome is not acted on.
            flow.addOnCompleteListener(NoOpCompleteListener.noOpCompleteListener);
        } else {
            Toast.makeText(newexitActivity, "Error", Toast.LENGTH_SHORT).show();
        }

    }
}
