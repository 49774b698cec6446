/*
 * Makes a span in the settings screen's text clickable, opening a fixed web address through an
 * ACTION_VIEW intent. Any exception from startActivity, such as ActivityNotFoundException when no
 * app can open it, is caught and printed, so the tap has no other effect.
 */
package app.handlers;

import android.content.Intent;
import android.net.Uri;
import android.text.style.ClickableSpan;
import android.view.View;

import melvetix.rakhiphototovideomaker.rakshabandhanstatus.bestvideomaker.d_activity.Setting_Activity;

public final class PrivacyPolicySpan extends ClickableSpan {
    public final Setting_Activity activity;

    @Override
    public void onClick(View view) {
        try {
            activity.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("https://privacy-policy.example/")));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    public PrivacyPolicySpan(final Setting_Activity activity) {
        this.activity = activity;
    }
}
