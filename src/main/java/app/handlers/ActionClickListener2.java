/*
 * Click handler whose constructor fixes its action. Built with a video_ShareActivity, it sends
 * that screen a back press. Built with any other Activity, it opens the store details page for the
 * app's own package through a market: URI.
 */
package app.handlers;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import kotlin.jvm.internal.Intrinsics;
import melvetix.rakhiphototovideomaker.rakshabandhanstatus.bestvideomaker.d_activity.video_ShareActivity;

public final class ActionClickListener2 implements View.OnClickListener {
    /**
     * 0 means back press and 1 means store page; the constructor used sets it and nothing changes
     * it later.
     */
    public final int kind;
    public final Object activity;
    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0:
                video_ShareActivity video_shareactivity = (video_ShareActivity) activity;
                Intrinsics.checkNotNullParameter(video_shareactivity, "");
                video_shareactivity.onBackPressed();
                return;
            default:
                Activity activity = (Activity) this.activity;
                Intrinsics.checkNotNullParameter(activity, "");
                activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + activity.getPackageName())));
        }
    }

    public ActionClickListener2(video_ShareActivity video_shareactivity) {
        this.kind = 0;
        this.activity = video_shareactivity;
    }


    public ActionClickListener2(Activity activity) {
        this.kind = 1;
        this.activity = activity;
    }

}
