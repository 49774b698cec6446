/*
 * Checks connectivity when clicked. With no network it shows a short prompt and leaves the main
 * screen's internet dialog open. Once a network is found it dismisses that dialog.
 */
package app.handlers;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.Toast;

import app.ads.AdConfig;

import melvetix.rakhiphototovideomaker.rakshabandhanstatus.bestvideomaker.d_activity.MainActivity;

public final class InternetCheckClickListener implements View.OnClickListener {
    public final Activity context;
    public final MainActivity activity;

    @Override
    public final void onClick(View view) {
        Activity context = this.context;
        MainActivity mainActivity = this.activity;
        // The check uses the stored context, which need not be the main screen that owns the
        // dialog.
        if (!AdConfig.isNetworkAvailable(context)) {
            Toast.makeText(context, "Please Connect Internet Connection", 0).show();
        } else {
            Dialog dialog = mainActivity.internetDialog;
            dialog.dismiss();
        }
    }

    public InternetCheckClickListener(Activity context, MainActivity mainActivity) {
        this.context = context;
        this.activity = mainActivity;
    }
}
