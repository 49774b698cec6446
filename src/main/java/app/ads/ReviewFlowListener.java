package app.ads;

import android.content.Intent;
import android.widget.Toast;

import com.google.android.play.core.common.PlayCoreDialogWrapperActivity;
import com.google.android.play.core.review.ReviewInfo;

import melvetix.rakhiphototovideomaker.rakshabandhanstatus.bestvideomaker.d_main.new_ExitActivity;

/**
 * Exit-screen listener for a task that carries ReviewInfo. It starts the in-app review flow, or
 * shows an "Error" toast when task.c() is false.
 */
public final class ReviewFlowListener implements h6.a_2 {

    public final new_ExitActivity exitActivity;

    public ReviewFlowListener(new_ExitActivity exitActivity) {
        this.exitActivity = exitActivity;
    }

    @Override
    public final void b(h6.l_2 task) {

        new_ExitActivity newexitActivity = this.exitActivity;
        int zeroCode = new_ExitActivity.zeroCode;
        j3.f_2.e(newexitActivity, "this$0");
        j3.f_2.e(task, "task");
        if (task.c()) {
            Object result = task.b();
            j3.f_2.d(result, "task.result");
            ReviewInfo reviewInfo = (ReviewInfo) result;
            e6.d_2 reviewManager = newexitActivity.reviewManager;
            j3.f_2.c(reviewManager);
            h6.l_2 flow;
            // launch the in-app review flow, or complete at once when no review is due
            if (reviewInfo.l()) {
                flow = new h6.l_2<>();
                flow.e(null);
            } else {
                Intent intent = new Intent(newexitActivity, PlayCoreDialogWrapperActivity.class);
                // The wrapper activity receives three things: the confirmation intent, the current
                // system UI visibility flags, and a result receiver tied to completionSource.
                intent.putExtra("confirmation_intent", reviewInfo.k());
                intent.putExtra("window_flags", newexitActivity.getWindow().getDecorView().getWindowSystemUiVisibility());
                h6.i_2 completionSource = new h6.i_2<>();
                intent.putExtra("result_receiver", new e6.c_2(reviewManager.b, completionSource));
                newexitActivity.startActivity(intent);
                // The flow is taken from completionSource, the same source the result receiver was
                // given.
                flow = completionSource.a;
            }
            j3.f_2.d(flow, "reviewManager!!.launchReviewFlow(this, reviewInfo)");
            // The flow's outcome is not acted on.
            flow.a(NoOpCompleteListener.noOpCompleteListener);
        } else {
            Toast.makeText(newexitActivity, "Error", Toast.LENGTH_SHORT).show();
        }

    }
}
