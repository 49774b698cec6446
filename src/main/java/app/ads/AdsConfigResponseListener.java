/*
 * Parses the ad-config response and decides how the splash screen goes on. With "ads_status"
 * present, a non-empty "data.redirect" sends the user to that package or its store page. Otherwise
 * status "on" copies ids from "data" into AdConfig, and any other status empties them; both of
 * these paths call splashActivity.proceed(). A body without "ads_status" empties the ids and opens
 * the permission or main screen directly. Parse failures fall back to proceed().
 */
package app.ads;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.widget.Toast;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.android.volley.Response;

import org.json.JSONException;
import org.json.JSONObject;

import melvetix.rakhiphototovideomaker.rakshabandhanstatus.bestvideomaker.d_activity.MainActivity;
import melvetix.rakhiphototovideomaker.rakshabandhanstatus.bestvideomaker.d_main.PermissionActivity;
import melvetix.rakhiphototovideomaker.rakshabandhanstatus.bestvideomaker.d_main.SpleshActivity;

public class AdsConfigResponseListener implements Response.Listener<String> {

    public final SpleshActivity splashActivity;
    public final Activity currentActivity;

    public AdsConfigResponseListener(SpleshActivity splashActivity, Activity currentActivity) {
        this.splashActivity = splashActivity;
        this.currentActivity = currentActivity;
    }

    /**
     * Each path ends in proceed(), in starting another activity, or in doing nothing when
     * "ads_status" is absent and the process is below STARTED.
     */
    @Override
    public void onResponse(String response) {
        String str = (String) response;
        JSONObject config_data_json, data;
        String ads_status;

        // If the body is not JSON, the splash goes on with the ids AdConfig already holds.
        try {
            config_data_json = new JSONObject(str);
        } catch (JSONException parseException) {
            parseException.getMessage();
            splashActivity.proceed();
            return;
        }

        try {
            // When "ads_status" is present, "ads_second" and "data" are required too. If either is
            // missing, JSONException skips everything below and the splash goes on.
            if (config_data_json.has("ads_status")) {
                ads_status = config_data_json.getString("ads_status");
                int ads_seconds = config_data_json.getInt("ads_second");
                data = config_data_json.getJSONObject("data");
            } else {
                // No "ads_status": every id is emptied except nativeAdId, which is reset to the
                // value shown, and isAdShowing is cleared.
                AdConfig.nativeAdId = "/6499/example/native";
                AdConfig.bannerAdId = "";
                AdConfig.splashInterstitialAdId = "";
                AdConfig.interstitialAdId = "";
                AdConfig.nativeBannerAdId = "";
                AdConfig.appOpenAdId = "";
                AdConfig.appOpenSplashAdId = "";
                AdConfig.mediumRectangleAdId = "";
                AdConfig.isAdShowing = false;

                // continue only while the app process is at least started
                if (ProcessLifecycleOwner.get().getLifecycle().getCurrentState().compareTo(Lifecycle.State.STARTED) >= 0) {
                    AdConfig.isAdShowing = false;
                    // A missing storage permission of either kind leads to PermissionActivity. The
                    // splash is not finished on this path, unlike on the MainActivity path below.
                    if (!splashActivity.hasPermission(android.Manifest.permission.READ_EXTERNAL_STORAGE) ||
                            !splashActivity.hasPermission(android.Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    ) {
                        Intent intent = new Intent(splashActivity, PermissionActivity.class);
                        splashActivity.startActivity(intent);
                        return;
                    }

                    Intent intent = new Intent(splashActivity, MainActivity.class);
                    splashActivity.startActivity(intent);
                    splashActivity.finish();
                }
                return;
            }

            AdConfig.isConfigLoaded = true;

            // A non-empty "redirect" names another package and takes precedence over ads_status;
            // this path does not call proceed().
            if (data.has("redirect") && !data.getString("redirect").equals("")) {
                Toast.makeText(currentActivity, "Please use our updated Application.", Toast.LENGTH_SHORT).show();
                Context context = splashActivity;
                String redirect = data.getString("redirect");
                PackageManager packageManager = context.getPackageManager();
                Intent LaunchIntent = packageManager.getLaunchIntentForPackage(redirect);
                // The launch intent is used only when the package has one and it resolves to an
                // activity; otherwise the store details page for that package opens in a viewer.
                boolean z = LaunchIntent != null && !packageManager.queryIntentActivities(LaunchIntent, PackageManager.MATCH_DEFAULT_ONLY).isEmpty();
                if (z) {
                    Intent launchIntent2 = splashActivity.getPackageManager().getLaunchIntentForPackage(data.getString("redirect"));
                    splashActivity.startActivity(launchIntent2);
                } else {
                    splashActivity.startActivity(new Intent("android.intent.action.VIEW").setData(Uri.parse("https://play.google.com/store/apps/details?id=" + data.getString("redirect"))));
                }

                // Redirect empties every id here; mediumRectangleAdId is emptied after the if
                // chain.
                AdConfig.nativeAdId = "";
                AdConfig.bannerAdId = "";
                AdConfig.splashInterstitialAdId = "";
                AdConfig.interstitialAdId = "";
                AdConfig.nativeBannerAdId = "";
                AdConfig.appOpenAdId = "";
                AdConfig.appOpenSplashAdId = "";

            } else if (ads_status.equals("on")) {

                // Status "on": each id is replaced only when its key is present and non-empty, so
                // missing keys keep the current id.
                if (data.has("google_banner") && !data.getString("google_banner").equals("")) AdConfig.bannerAdId = data.getString("google_banner");
                if (data.has("google_mediam_rectengle") && !data.getString("google_mediam_rectengle").equals("")) AdConfig.mediumRectangleAdId = data.getString("google_mediam_rectengle");
                if (data.has("google_interstitial") && !data.getString("google_interstitial").equals("")) AdConfig.interstitialAdId = data.getString("google_interstitial");
                if (data.has("google_native") && !data.getString("google_native").equals("")) AdConfig.nativeAdId = data.getString("google_native");
                if (data.has("google_app_open_splash") && !data.getString("google_app_open_splash").equals("")) AdConfig.appOpenSplashAdId = data.getString("google_app_open_splash");
                // Unlike its neighbours, this id is copied even when empty, which can leave the
                // splash interstitial id empty.
                if (data.has("google_interstitial_splash")) AdConfig.splashInterstitialAdId = data.getString("google_interstitial_splash");
                if (data.has("google_native_banner") && !data.getString("google_native_banner").equals("")) AdConfig.nativeBannerAdId = data.getString("google_native_banner");
                if (data.has("more_apps")) data.getString("more_apps");
                if (data.has("google_app_open") && !data.getString("google_app_open").equals("")) AdConfig.appOpenAdId = data.getString("google_app_open");

                // "ad_clicks" sets both the limit and the remaining count; for example, "5" sets
                // both to 5. A non-numeric value throws NumberFormatException, caught below like
                // a JSONException.
                if (data.has("ad_clicks")) {
                    String ad_clicks = data.getString("ad_clicks");
                    AdConfig.maxAdClicks = Integer.parseInt(ad_clicks);
                    AdConfig.adClicksAllowed = Integer.parseInt(ad_clicks);
                }

                // Runs after all ids and limits are set; the return skips the emptying of
                // mediumRectangleAdId below.
                splashActivity.proceed();
                return;
            } else {
                // Any status other than "on": the splash goes on and the ids are emptied.
                splashActivity.proceed();
                AdConfig.nativeAdId = "";
                AdConfig.bannerAdId = "";
                AdConfig.appOpenSplashAdId = "";
                AdConfig.interstitialAdId = "";
                AdConfig.splashInterstitialAdId = "";
                AdConfig.nativeBannerAdId = "";
                AdConfig.appOpenAdId = "";
            }
            // Reached from the redirect and other-status paths, because the "on" path returns.
            AdConfig.mediumRectangleAdId = "";
        } catch (JSONException | NumberFormatException e) {
            // A malformed field or a non-numeric "ad_clicks" still lets the splash go on; ids
            // copied before the failure stay set.
            e.getMessage();
            splashActivity.proceed();
        }
    }
}
