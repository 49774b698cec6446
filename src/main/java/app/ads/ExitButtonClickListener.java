package app.ads;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import java.util.Objects;

import melvetix.rakhiphototovideomaker.rakshabandhanstatus.bestvideomaker.d_main.new_ExitActivity;

import kotlin.jvm.internal.Intrinsics;

/**
 * An actionType of 0 leaves the app. A value of 1 handles exitAds index 0, and any other value
 * handles index 3.
 */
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
        int i;
        switch (actionType) {
            case 0:
                activity = this.exitActivity;
                i = new_ExitActivity.zeroCode;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                // Finishes this activity and those below it in the task with the same affinity,
                // not just the exit screen.
                activity.finishAffinity();
                return;
            case 1:
                activity = this.exitActivity;
                i = new_ExitActivity.zeroCode;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                // This throws outside the try if the list is empty or its first entry is null.
                Objects.requireNonNull(AdConfig.exitAds.get(0));
                Intrinsics.stringPlus("onClick:1 ", null);
                try {
                    Objects.requireNonNull(AdConfig.exitAds.get(0));
                    activity.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(null)));
                } catch (ActivityNotFoundException e) {
                }
                return;
            default:
                activity = this.exitActivity;
                i = new_ExitActivity.zeroCode;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                // Index 3 requires all four entries to be present, and this one must be non-null.
                Objects.requireNonNull(AdConfig.exitAds.get(3));
                Intrinsics.stringPlus("onClick:4 ", null);
                try {
                    Objects.requireNonNull(AdConfig.exitAds.get(3));
                    // Only a missing VIEW handler is caught; any other exception still propagates.
                    activity.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(null)));
                } catch (ActivityNotFoundException e) {
                }
                return;
        }
    }
}
