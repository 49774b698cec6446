/*
 * Click handler for the exit screen whose behaviour is picked by actionType: 0 closes the exit
 * activity, and any other value opens the link of the second exit ad in a viewer.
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

public final class ExitAdClickListener implements View.OnClickListener {

    public final int actionType;
    public final new_ExitActivity exitActivity;

    public ExitAdClickListener(new_ExitActivity exitActivity, int actionType) {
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
                // finish() closes only the exit activity, unlike the finishAffinity() used by
                // ExitButtonClickListener.
                activity.finish();
                return;
            default:
                activity = this.exitActivity;
                // The Kotlin null check throws NullPointerException if the activity field is null.
                Intrinsics.checkNotNullParameter(activity, "this$0");
                // Nothing opens while the list has no entry at index 1. A null entry throws outside
                // the try.
                if (AdConfig.exitAds.size() < 2) return;
                Objects.requireNonNull(AdConfig.exitAds.get(1));
                try {
                    Objects.requireNonNull(AdConfig.exitAds.get(1));
                    // When no app can open the link, ActivityNotFoundException is swallowed and
                    // the tap does nothing.
                    activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(AdConfig.exitAds.get(1).link)));
                } catch (ActivityNotFoundException e) {
                }
                return;
        }
    }
}
