/*
 * One listener class serves two buttons, chosen by mode. Any mode other than 0 starts image
 * selection; 0 opens the store search in whatever app handles the view intent.
 */
package app.handlers;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import melvetix.rakhiphototovideomaker.rakshabandhanstatus.bestvideomaker.R;
import melvetix.rakhiphototovideomaker.rakshabandhanstatus.bestvideomaker.d_activity.Setting_Activity;
import melvetix.rakhiphototovideomaker.rakshabandhanstatus.bestvideomaker.d_activity.image_SelectActivity;

/**
 * Mode 0 ("more") opens the store's search for more apps like this one; mode 1 ("create video")
 * starts the image selection.
 */
public final class SettingsMenuClickListener implements View.OnClickListener {
    public final Setting_Activity activity;
    public final int mode;

    public SettingsMenuClickListener(Setting_Activity activity, int mode) {
        this.activity = activity;
        this.mode = mode;
    }

    @Override
    public void onClick(View view) {
        if (mode == 0) {
            // The app name is encoded so spaces and symbols survive as a query value.
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/search?c=apps&q=" + Uri.encode(activity.getString(R.string.app_name)))));
        } else {
            activity.startActivity(new Intent(activity, image_SelectActivity.class));
        }
    }
}
