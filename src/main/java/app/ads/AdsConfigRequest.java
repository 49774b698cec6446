/*
 * Volley string request for the ad config; the listeners passed to the constructor receive the
 * response body as a String or the failure.
 */
package app.ads;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import java.util.HashMap;
import java.util.Map;

import melvetix.rakhiphototovideomaker.rakshabandhanstatus.bestvideomaker.d_main.SpleshActivity;

/**
 * Config request. getParams() supplies the parameter map; pkg_name comes from the running package and
 * every other value is fixed.
 */
public class AdsConfigRequest extends StringRequest {

    public final SpleshActivity splashActivity;

    public AdsConfigRequest(SpleshActivity splashActivity, int method, String url, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        super(method, url, listener, errorListener);
        this.splashActivity = splashActivity;
    }

    /**
     * Volley sends these as form fields only for a POST or PUT request; a new map is built on each
     * call.
     */
    @Override
    public Map<String, String> getParams() {
        Map<String, String> map = new HashMap<>();
        map.put("appkey", "YOUR_APP_KEY");
        map.put("os", "android");
        map.put("ver", "7.7");
        // Read from the splash activity, so the value follows the installed package.
        map.put("pkg_name", splashActivity.getPackageName());
        map.put("device", "htc");
        return map;
    }
}
