/*
 * Launches the app. onCreate queues a POST for the ad config on a fresh Volley queue. The response
 * and error listeners are both given this activity and later call proceed. proceed picks the next
 * screen from the two storage permissions.
 */
package melvetix.rakhiphototovideomaker.rakshabandhanstatus.bestvideomaker.d_main

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import app.ads.AdsConfigErrorListener
import app.ads.AdsConfigRequest
import app.ads.AdsConfigResponseListener
import com.android.volley.Request
import com.android.volley.toolbox.Volley
import melvetix.rakhiphototovideomaker.rakshabandhanstatus.bestvideomaker.d_activity.MainActivity

/**
 * The launcher: asks for the ad config, and its listeners call proceed() once the answer (or the
 * error) is in.
 */
class SpleshActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val queue = Volley.newRequestQueue(this)
        var configUrl = "53CF096A7892548C91F90E35C99C5044159CE2530606CE2B09BAFE513E110F0AD720850BB1C0E89E7998A5AFB7DDBF7E"
        try {
            // A throw here is only logged; the request below still goes out with configUrl
            // unchanged.
            configUrl = CipherUtil.decrypt(configUrl)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        queue.add(AdsConfigRequest(this, Request.Method.POST, configUrl, AdsConfigResponseListener(this, this), AdsConfigErrorListener(this)))
        queue.cache.clear()
    }

    /**
     * The permission screen while either storage permission is missing (the splash stays below
     * it), else the main screen, and the splash finishes.
     */
    fun proceed() {
        // Both permissions must be held: with read granted but write denied, for instance, the
        // permission screen opens.
        if (!hasPermission(Manifest.permission.READ_EXTERNAL_STORAGE) || !hasPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            startActivity(Intent(this, PermissionActivity::class.java))
            return
        }
        startActivity(Intent(this, MainActivity::class.java))
        finish()
    }

    fun hasPermission(permission: String): Boolean {
        // Anything but PERMISSION_DENIED counts as held, and checkSelfPermission answers only
        // granted or denied.
        return ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_DENIED
    }
}
