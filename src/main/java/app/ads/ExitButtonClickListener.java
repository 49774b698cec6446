/*
 * Click handler for the exit screen's buttons. actionType 0 closes the whole task, 1 opens the
 * first exit ad's link, and any other value opens the fourth. The indexes are fixed, so the order
 * of AdConfig.exitAds decides which link each button opens.
 */
package app.ads;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import java.util.Objects;

import melvetix.rakhiphototovideomaker.rakshabandhanstatus.bestvideomaker.d_main.new_ExitActivity;

import kotlin.jvm.internal.Intrinsics;

public final class ExitButtonClickListener implements View.OnClickListener {

    public final int actionType;
    public final new_ExitActivity exitActivity;

    public ExitButtonClickListener(new_ExitActivity exitActivity, int actionType) {
        this.actionType = actionType;
        this.exitActivity = exitActivity;
    }

    @Override
    public final void onClick(View view) {
        Activity activity;
        switch (actionType) {
            case 0:
                activity = this.exitActivity;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                // finishAffinity() finishes this activity and the activities below it in the task
                // that share its affinity, so the app closes rather than returning to an earlier
                // screen.
                activity.finishAffinity();
                return;
            case 1:
                activity = this.exitActivity;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                // Nothing opens while the list is empty. A null first entry throws outside the try.
                if (AdConfig.exitAds.isEmpty()) return;
                Objects.requireNonNull(AdConfig.exitAds.get(0));
                try {
                    Objects.requireNonNull(AdConfig.exitAds.get(0));
                    // Only ActivityNotFoundException is caught; when no app handles the link, the
                    // tap does nothing.
                    activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(AdConfig.exitAds.get(0).link)));
                } catch (ActivityNotFoundException e) {
                }
                return;
            default:
                activity = this.exitActivity;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                // Nothing opens while the list has no entry at index 3, and this one must be
                // non-null.
                if (AdConfig.exitAds.size() < 4) return;
                Objects.requireNonNull(AdConfig.exitAds.get(3));
                try {
                    Objects.requireNonNull(AdConfig.exitAds.get(3));
                    // Same handling as case 1, for the entry at index 3.
                    activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(AdConfig.exitAds.get(3).link)));
                } catch (ActivityNotFoundException e) {
                }
                return;
        }
    }
}
