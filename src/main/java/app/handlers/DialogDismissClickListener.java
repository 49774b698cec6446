package app.handlers;

import android.app.Dialog;
import android.view.View;

import kotlin.jvm.internal.Intrinsics;
import melvetix.rakhiphototovideomaker.rakshabandhanstatus.bestvideomaker.d_activity.Setting_Activity;
import melvetix.rakhiphototovideomaker.rakshabandhanstatus.bestvideomaker.d_activity.video_CreateActivity;

public final class DialogDismissClickListener implements View.OnClickListener {
    public final int kind;
    public final Dialog dialog;
    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0:
                Dialog dialog = this.dialog;
                int i = Setting_Activity.DEFAULT_CODE;
                Intrinsics.checkNotNullParameter(dialog, "$privacyDialog");
                dialog.dismiss();
                return;
            default:
                Dialog dialog2 = this.dialog;
                int i2 = video_CreateActivity.DEFAULT_FLAG;
                Intrinsics.checkNotNullParameter(dialog2, "$dialogCustomeMessage");
                dialog2.dismiss();
        }
    }

    public DialogDismissClickListener(Dialog dialog, int i) {
        this.kind = i;
        this.dialog = dialog;
    }

}
