/*
 * Handles a failed config request from Volley by letting the splash screen go on through
 * proceed(), so AdConfig keeps whatever ids it already holds.
 */
package app.ads;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import melvetix.rakhiphototovideomaker.rakshabandhanstatus.bestvideomaker.d_main.SpleshActivity;

public class AdsConfigErrorListener implements Response.ErrorListener {
    public final SpleshActivity splashActivity;

    public AdsConfigErrorListener(SpleshActivity splashActivity) {
        this.splashActivity = splashActivity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        error.getMessage();
        splashActivity.proceed();
    }
}
