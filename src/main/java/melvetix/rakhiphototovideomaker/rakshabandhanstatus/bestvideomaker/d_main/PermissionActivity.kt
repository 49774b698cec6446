/*
 * Lets the user reach MainActivity only once both external storage read and write permissions are
 * granted. The check runs in onCreate and again on every onResume, and each time it passes,
 * MainActivity starts and this activity finishes. When the check fails, onCreate wires the allow
 * button and shows a privacy dialog that cannot be cancelled. The dialog text ends with a
 * clickable, coloured "Privacy Policy" link. Pressing back opens the exit screen instead of
 * closing this one.
 */
package melvetix.rakhiphototovideomaker.rakshabandhanstatus.bestvideomaker.d_main

import android.Manifest
import android.app.Dialog
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.method.LinkMovementMethod
import android.text.style.ForegroundColorSpan
import android.widget.RelativeLayout
import android.widget.TextView
import app.ads.PrivacyPolicySpan
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import app.handlers.ActionClickListener
import app.handlers.BackClickListener
import app.handlers.PermissionDialogClickListener
import melvetix.rakhiphototovideomaker.rakshabandhanstatus.bestvideomaker.R
import melvetix.rakhiphototovideomaker.rakshabandhanstatus.bestvideomaker.d_activity.MainActivity

class PermissionActivity : AppCompatActivity() {

    lateinit var policyText: TextView
    @JvmField
    var pendingFlag = 0

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        setContentView(R.layout.activity_permission)
        // When both storage permissions are already granted, the main screen starts and this one
        // finishes without building the dialog below.
        if (hasPermission(Manifest.permission.READ_EXTERNAL_STORAGE) && hasPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            startActivity(Intent(this, MainActivity::class.java))
            finish()
            return
        }
        val findViewById = findViewById<TextView>(R.id.allow_button_permission)
        findViewById.setOnClickListener(ActionClickListener(this))
        // The dialog has no title (feature 1), a transparent window background and cancelling
        // switched off, so back presses and outside taps cannot dismiss it. It stays up until one
        // of its own buttons' listeners acts.
        val dialog = Dialog(this, R.style.privacyDialog)
        dialog.requestWindowFeature(1)
        val window = dialog.window
        window!!.setBackgroundDrawable(ColorDrawable(0))
        dialog.setCancelable(false)
        dialog.setContentView(R.layout.privacy_layout)
        val findViewById2 = dialog.findViewById<TextView>(R.id.allow)
        val findViewById3 = dialog.findViewById<RelativeLayout>(R.id.notnow)
        findViewById2.setOnClickListener(BackClickListener(dialog))
        findViewById3.setOnClickListener(PermissionDialogClickListener(dialog, 2))
        policyText = dialog.findViewById(R.id.txt1)
        val spannableStringBuilder = SpannableStringBuilder("Welcome to \"Video Maker\" In order to protect your personal rights and interests, Please carefully read all terms and conditions of our Terms of Use and ")
        spannableStringBuilder.append("Privacy Policy")
        // "Privacy Policy" occupies the last 14 characters
        spannableStringBuilder.setSpan(PrivacyPolicySpan(this), spannableStringBuilder.length - 14, spannableStringBuilder.length, 0)
        // Despite its name, this holds a colour read from resources, not an index.
        val text1StartIndex = applicationContext.resources.getColor(R.color.videotimeduration)
        // These offsets are fixed and span 14 characters, unlike the link span, which is computed
        // from the builder's length. Editing the welcome text shifts the colour without moving it.
        // Flag 33 is exclusive-exclusive.
        spannableStringBuilder.setSpan(ForegroundColorSpan(text1StartIndex), 152, 166, 33)
        // The period is appended after both spans are set, so it falls past their end offsets.
        spannableStringBuilder.append(".")
        // Without LinkMovementMethod, the clickable span would not receive taps.
        policyText.movementMethod = LinkMovementMethod.getInstance()
        policyText.setText(spannableStringBuilder, TextView.BufferType.SPANNABLE)
        dialog.show()
    }

    /**
     * super is not called, so this activity is not finished; the exit screen is stacked on top of
     * it.
     */
    override fun onBackPressed() {
        startActivity(Intent(this, new_ExitActivity::class.java))
    }

    /**
     * This re-checks every time the screen returns to the foreground, so granting both permissions
     * elsewhere moves straight on to MainActivity.
     */
    override fun onResume() {
        super.onResume()

        if (hasPermission(Manifest.permission.READ_EXTERNAL_STORAGE)) {
            if (hasPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                startActivity(Intent(this, MainActivity::class.java))
                finish()
            }
        }
    }

    fun hasPermission(permission: String): Boolean {
        // checkSelfPermission returns only GRANTED or DENIED, so "not denied" means granted.
        return ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_DENIED
    }
}
