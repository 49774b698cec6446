/*
 * Handles two click actions on the settings screen, picked by the mode given at construction. Mode
 * 0 opens this app's store page, choosing between two stores by whether one store package is
 * installed; any other mode shows a privacy dialog that cannot be cancelled and whose message ends
 * in a clickable, coloured policy link.
 */
package app.handlers

import android.app.Dialog
import android.content.ActivityNotFoundException
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.text.style.ForegroundColorSpan
import android.view.View
import android.view.Window
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import melvetix.rakhiphototovideomaker.rakshabandhanstatus.bestvideomaker.R
import melvetix.rakhiphototovideomaker.rakshabandhanstatus.bestvideomaker.d_activity.Setting_Activity

class SettingActionListener(
    private val activity: Setting_Activity,
    private val mode: Int,
) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (mode) {
            0 -> {
                try {
                    val installedApplications = activity.packageManager
                        .getInstalledApplications(PackageManager.GET_META_DATA)
                    // Open the Samsung store when it is installed, otherwise Google Play
                    var hasSamsungStore = false
                    // Scans the installed packages and stops at the first case-insensitive match;
                    // a package with a null name fails the == true check and is skipped.
                    for (info in installedApplications) {
                        if (info.packageName?.equals("com.sec.android.app.samsungapps", ignoreCase = true) == true) {
                            hasSamsungStore = true
                            break
                        }
                    }
                    // The URL ends with this app's own package name, so either store opens on this
                    // app's listing.
                    val url = (if (hasSamsungStore) "http://apps.samsung.com/appquery/appDetail.as?appId="
                    else "https://play.google.com/store/apps/details?id=") + activity.packageName
                    activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
                } catch (e: ActivityNotFoundException) {
                    // Reached when no installed app can handle the VIEW intent for the URL.
                    Toast.makeText(activity, " unable to find market app", Toast.LENGTH_LONG).show()
                }
            }
            else -> {
                val dialog = Dialog(activity, R.style.privacyDialog)
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
                dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                // With cancelling off, back presses and outside taps are ignored, so leaving the
                // dialog depends on the listeners set on its two buttons.
                dialog.setCancelable(false)
                dialog.setContentView(R.layout.privacy_layout)
                val allowButton = dialog.findViewById<TextView>(R.id.allow)
                val notNowButton = dialog.findViewById<View>(R.id.notnow) as RelativeLayout
                allowButton.setOnClickListener(DialogDismissClickListener(dialog, 0))
                notNowButton.setOnClickListener(PermissionDialogClickListener(dialog, 0))
                val messageView = dialog.findViewById<View>(R.id.txt1) as TextView
                val builder = SpannableStringBuilder("Welcome to \"Video Maker\" In order to protect your personal rights and interests, Please carefully read all terms and conditions of our Terms of Use and ")
                builder.append("Privacy Policy")
                // Make the appended "Privacy Policy" text clickable and coloured
                builder.setSpan(PrivacyPolicySpan(activity), builder.length - 14, builder.length, 0)
                // This colour span uses the fixed offsets 152 to 166 instead of the builder
                // length, so editing the opening sentence moves where the colour lands.
                builder.setSpan(
                    ForegroundColorSpan(activity.applicationContext.resources.getColor(R.color.videotimeduration)),
                    152, 166, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                builder.append(".")
                // LinkMovementMethod routes taps on the text to the clickable span; without it the
                // policy text would not respond.
                messageView.movementMethod = LinkMovementMethod.getInstance()
                messageView.setText(builder, TextView.BufferType.SPANNABLE)
                dialog.show()
            }
        }
    }
}
