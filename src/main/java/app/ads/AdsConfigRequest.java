package app.ads;

import java.util.HashMap;
import java.util.Map;

import melvetix.rakhiphototovideomaker.rakshabandhanstatus.bestvideomaker.d_main.SpleshActivity;

/**
 * Config request. g() supplies the parameter map; pkg_name comes from the running package and
 * every other value is fixed.
 */
public class AdsConfigRequest extends m2.k_2 {

    public final SpleshActivity splashActivity;

    public AdsConfigRequest(SpleshActivity splashActivity, int method, String url, l2.p_2.b_2 listener, l2.p_2.a_2 errorListener) {
        super(method, url, listener, errorListener);
        this.splashActivity = splashActivity;
    }

    @Override
    public Map<String, String> g() {
        Map<String, String> map = new HashMap<>();
        map.put("appkey", "YOUR_APP_KEY");
        map.put("os", "android");
        map.put("ver", "7.7");
        map.put("pkg_name", splashActivity.getPackageName());
        map.put("device", "htc");
        return map;
    }
}
