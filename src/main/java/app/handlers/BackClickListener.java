/*
 * Each constructor fills exactly one of dialog and activity, so onClick's null check picks the
 * mode. With an activity it calls onBackPressed, so that screen's own back handling, such as a
 * confirm dialog, runs.
 */
package app.handlers;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

/**
 * Built with a dialog, a click dismisses it; built with an activity, a click goes back there.
 */
public final class BackClickListener implements View.OnClickListener {
    public final Dialog dialog;
    public final Activity activity;

    public BackClickListener(Dialog dialog) {
        this.dialog = dialog;
        this.activity = null;
    }

    public BackClickListener(Activity activity) {
        this.dialog = null;
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (dialog != null) {
            dialog.dismiss();
        } else {
            activity.onBackPressed();
        }
    }
}
