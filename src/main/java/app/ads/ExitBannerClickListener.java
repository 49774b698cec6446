/*
 * Click handler for the exit screen with two behaviours chosen by actionType. 0 hides the
 * activity's dataLayout, and any other value opens the link of the third exit ad. Both work on the
 * exitActivity passed at construction.
 */
package app.ads;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.LinearLayout;

import java.util.Objects;

import melvetix.rakhiphototovideomaker.rakshabandhanstatus.bestvideomaker.d_main.new_ExitActivity;

import kotlin.jvm.internal.Intrinsics;

public final class ExitBannerClickListener implements View.OnClickListener {

    public final int actionType;
    public final new_ExitActivity exitActivity;

    public ExitBannerClickListener(new_ExitActivity exitActivity, int actionType) {
        this.actionType = actionType;
        this.exitActivity = exitActivity;
    }

    @Override
    public final void onClick(View view) {
        new_ExitActivity activity;
        switch (actionType) {
            case 0:
                activity = this.exitActivity;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                // Intrinsics throws NullPointerException when dataLayout is null. GONE also
                // removes the layout's space, unlike INVISIBLE.
                LinearLayout linearLayout = activity.dataLayout;
                Intrinsics.checkNotNull(linearLayout);
                linearLayout.setVisibility(View.GONE);
                return;
            default:
                activity = this.exitActivity;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                // Nothing opens while the list has no entry at index 2. A null entry throws outside
                // the try.
                if (AdConfig.exitAds.size() < 3) return;
                Objects.requireNonNull(AdConfig.exitAds.get(2));
                try {
                    Objects.requireNonNull(AdConfig.exitAds.get(2));
                    // A link that no app can handle ends in an ignored ActivityNotFoundException,
                    // so the tap has no effect.
                    activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(AdConfig.exitAds.get(2).link)));
                } catch (ActivityNotFoundException e) {
                }
                return;
        }
    }
}
