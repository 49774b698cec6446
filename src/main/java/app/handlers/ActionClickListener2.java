package app.handlers;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import app.ads.AdLifecycleHelper;
import kotlin.jvm.internal.Intrinsics;
import melvetix.rakhiphototovideomaker.rakshabandhanstatus.bestvideomaker.d_activity.video_ShareActivity;

public final class ActionClickListener2 implements View.OnClickListener {
    public final int kind;
    public final Object activity;
    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0:
                video_ShareActivity video_shareactivity = (video_ShareActivity) activity;
                int i = video_ShareActivity.DEFAULT_INDEX;
                Intrinsics.checkNotNullParameter(video_shareactivity, "");
                video_shareactivity.onBackPressed();
                return;
            default:
                Activity activity = (Activity) this.activity;
                AdLifecycleHelper adLifecycleHelper = AdLifecycleHelper.instance;
                Intrinsics.checkNotNullParameter(activity, "");
                Activity activity2 = activity;
                String string = Intrinsics.stringPlus("market://details?id=", activity.getPackageName());
                String str = string;
                activity2.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(str)));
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
