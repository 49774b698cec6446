/*
 * Handles three settings buttons, chosen by mode. Mode 0 acts as back through onBackPressed. Mode
 * 1 shares a text invitation to the app's store page. Every other mode passes the activity to
 * AdLifecycleHelper.instance.show.
 */
package app.handlers;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.view.View;
import android.widget.Toast;

import melvetix.rakhiphototovideomaker.rakshabandhanstatus.bestvideomaker.R;

import java.util.List;

import app.ads.AdLifecycleHelper;
import melvetix.rakhiphototovideomaker.rakshabandhanstatus.bestvideomaker.d_activity.Setting_Activity;

public final class SettingsClickListener implements View.OnClickListener {
    public final int mode;
    public final Setting_Activity activity;

    @Override
    public final void onClick(View view) {
        switch (mode) {
            case 0: {
                final Setting_Activity activity = this.activity;
                activity.onBackPressed();
                return;
            }
            case 1: {
                final Setting_Activity activity = this.activity;
                // The message is the app name, then the invitation text, then the package name,
                // with no space between the name and the text.
                StringBuilder sb = new StringBuilder();
                sb.append(activity.getString(R.string.app_name));
                sb.append("Try it Now https://play.google.com/store/apps/details?id=");
                sb.append(activity.getPackageName());
                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.putExtra(Intent.EXTRA_TEXT, sb.toString());
				
				intent.setType("text/plain");
                PackageManager pm = activity.getPackageManager();
                // Checking for matching activities first keeps startActivity from throwing
                // ActivityNotFoundException when nothing handles a plain-text share; an empty list
                // leads to a toast instead.
                List<ResolveInfo> resInfo = pm.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
                if (resInfo.size() > 0) {
                    activity.startActivity(intent);
                } else {
                    Toast.makeText(activity, "There is no app available for this task", Toast.LENGTH_SHORT).show();
                }
                return;
            }
            default: {
                final Setting_Activity activity = this.activity;
                AdLifecycleHelper.instance.show(activity);
            }
        }
    }
    
    public SettingsClickListener(final Setting_Activity activity, final int mode) {
        this.mode = mode;
        this.activity = activity;
    }
}
