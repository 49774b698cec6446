/*
 * Handles the confirm tap on the create screen's exit dialog. It closes the dialog, drops the
 * application's pending items, raises the static cancelled flag, counts one ad click and finishes
 * the activity.
 */
package app.handlers;

import android.app.Dialog;
import android.view.View;

import app.ads.AdConfig;
import melvetix.rakhiphototovideomaker.rakshabandhanstatus.bestvideomaker.d_activity.video_CreateActivity;
import melvetix.rakhiphototovideomaker.rakshabandhanstatus.bestvideomaker.d_util.MyApplication;

public final class ExitDialogClickListener implements View.OnClickListener {
    public final Dialog dialog;
    public final video_CreateActivity activity;

    public ExitDialogClickListener(Dialog dialogCustomeMessage, video_CreateActivity videoCreateActivity) {
        this.dialog = dialogCustomeMessage;
        this.activity = videoCreateActivity;
    }

    @Override
    public final void onClick(View view) {
        Dialog dialog = this.dialog;
        video_CreateActivity createActivity = activity;
        dialog.dismiss();
        MyApplication companion = createActivity.application;
        // pendingItems are emptied and cancelled is set before finish(), so both are
        // already in place when the screen closes.
        companion.pendingItems.clear();
        MyApplication.cancelled = true;
        // This is the same adClicksAllowed counter that the album menu compares with maxAdClicks.
        AdConfig.adClicksAllowed++;
        createActivity.finish();
    }
}
