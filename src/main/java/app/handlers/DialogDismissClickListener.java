/*
 * Click listener that dismisses the dialog it was built with. The kind value changes only the name
 * passed to the null check; both branches call dismiss on the same dialog, so the result is the
 * same for any kind.
 */
package app.handlers;

import android.app.Dialog;
import android.view.View;

import kotlin.jvm.internal.Intrinsics;

public final class DialogDismissClickListener implements View.OnClickListener {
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
            default:
                Dialog dialog2 = this.dialog;
                Intrinsics.checkNotNullParameter(dialog2, "$dialogCustomeMessage");
                dialog2.dismiss();
        }
    }

    public DialogDismissClickListener(Dialog dialog, int i) {
        this.kind = i;
        this.dialog = dialog;
    }

}
