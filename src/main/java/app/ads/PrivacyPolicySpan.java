/*
 * Clickable text span on the permission screen that opens the privacy policy page in a browser or
 * another viewer.
 */
package app.ads;

import android.content.Intent;
import android.net.Uri;
import android.text.style.ClickableSpan;
import android.view.View;

import melvetix.rakhiphototovideomaker.rakshabandhanstatus.bestvideomaker.d_main.PermissionActivity;

import kotlin.jvm.internal.Intrinsics;

public final class PrivacyPolicySpan extends ClickableSpan {

    public final PermissionActivity permissionActivity;

    public PrivacyPolicySpan(PermissionActivity permissionActivity) {
        this.permissionActivity = permissionActivity;
    }

    @Override
    public void onClick(View view) {
        Intrinsics.checkNotNullParameter(view, "view");
        try {
            permissionActivity.startActivity(
                    new Intent
                            ("android.intent.action.VIEW",
                                    Uri.parse("https://sites.google.com/view/company-privacypolicy")
                            ));
        } catch (Exception e) {
            // Any failure to start the viewer, such as having no app for web links, is printed and
            // the tap does nothing.
            e.printStackTrace();
        }
    }
}
