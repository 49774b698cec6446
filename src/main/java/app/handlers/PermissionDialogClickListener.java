/*
 * Click listener that dismisses the dialog it holds. Kind 0, kind 1 and every other value all run
 * the same dismiss call; only the name passed to the null check differs. Any kind value therefore
 * dismisses the dialog, and adding a new caller needs no new case.
 */
package app.handlers;

import android.app.Dialog;
import android.view.View;

import kotlin.jvm.internal.Intrinsics;
import melvetix.rakhiphototovideomaker.rakshabandhanstatus.bestvideomaker.d_activity.Setting_Activity;

public final class PermissionDialogClickListener implements View.OnClickListener {
    public final int kind;
    public final Dialog dialog;
    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0:
                Dialog dialog = this.dialog;
                Intrinsics.checkNotNullParameter(dialog, "$privacyDialog");
                dialog.dismiss();
                return;
            case 1:
                Dialog dialog2 = this.dialog;
                Intrinsics.checkNotNullParameter(dialog2, "$dialogCustomeMessage");
                dialog2.dismiss();
                return;
            default:
                Dialog dialog3 = this.dialog;
                Intrinsics.checkNotNullParameter(dialog3, "$privacyDialog");
                dialog3.dismiss();
        }
    }

    public PermissionDialogClickListener(Dialog dialog, int i) {
        this.kind = i;
        this.dialog = dialog;
    }
}
