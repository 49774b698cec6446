/*
 * Parses the JSON reply of a Volley string request and writes ad unit ids and the click limit into
 * AdConfig's static fields, where other ad code reads them. A single shared instance serves as the
 * listener. A reply with ads_status either takes the remote ids or resets them, depending on that
 * status. A reply without ads_status sets the ids to fixed values. A reply that isn't valid JSON
 * throws while it is being parsed, before any field is written, so it changes nothing.
 */
package app.handlers;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.android.volley.Response;

import org.json.JSONException;
import org.json.JSONObject;

import app.ads.AdConfig;
import kotlin.jvm.internal.Intrinsics;

public final class AdConfigResponseListener implements Response.Listener<String> {
    /**
     * Holds no state, so this one instance can be given to every request.
     */
    public static final AdConfigResponseListener instance = new AdConfigResponseListener();



    @Override
    public final void onResponse(String response) {
        // Receives each id as it is read; the same variable is reused for every key.
        String str2 = "";
        try {
            JSONObject jSONObject = new JSONObject(response);
            // The status, ads_second and the data object are all read before any field is written.
            // A reply that lacks one of them throws JSONException here and leaves AdConfig
            // untouched.
            if (jSONObject.has("ads_status")) {
                String string = jSONObject.getString("ads_status");
                int i2 = jSONObject.getInt("ads_second");
                JSONObject jSONObject2 = jSONObject.getJSONObject("data");
                // Marks the config as received, whatever the status turns out to be.
                AdConfig.isConfigLoaded = true;
                // A status equal to this literal takes the ids from data. Any other status resets
                // every ad unit id in the else branch.
                if (Intrinsics.areEqual(string, "")) {
                    // Each key is optional. An id overwrites the current AdConfig value only when
                    // the key is present and its value differs from the compared literal, so
                    // absent keys keep the earlier id.
                    if (jSONObject2.has("google_banner")) {
                        str2 = jSONObject2.getString("google_banner");
                        if (!Intrinsics.areEqual(str2, "")) {
                            AdConfig.bannerAdId = str2;
                        }
                    }

                    if (jSONObject2.has("google_mediam_rectengle")) {
                        str2 = jSONObject2.getString("google_mediam_rectengle");
                        if (!Intrinsics.areEqual(str2, "")) {
                            AdConfig.mediumRectangleAdId = str2;
                        }
                    }
                    if (jSONObject2.has("google_interstitial")) {
                        str2 = jSONObject2.getString("google_interstitial");
                        if (!Intrinsics.areEqual(str2, "")) {
                            AdConfig.interstitialAdId = str2;
                        }
                    }
                    if (jSONObject2.has("google_native")) {
                        str2 = jSONObject2.getString("google_native");
                        if (!Intrinsics.areEqual(str2, "")) {
                            AdConfig.nativeAdId = str2;
                        }
                    }
                    if (jSONObject2.has("google_app_open_splash")) {
                        str2 = jSONObject2.getString("google_app_open_splash");
                        if (!Intrinsics.areEqual(str2, "")) {
                            AdConfig.appOpenSplashAdId = str2;
                        }
                    }
                    if (jSONObject2.has("google_interstitial_splash")) {
                        str2 = jSONObject2.getString("google_interstitial_splash");
                        // Unlike the other ids, this one is stored without the comparison.
                        AdConfig.splashInterstitialAdId = str2;
                    }
                    if (jSONObject2.has("google_native_banner")) {
                        str2 = jSONObject2.getString("google_native_banner");
                        if (!Intrinsics.areEqual(str2, "")) {
                            AdConfig.nativeBannerAdId = str2;
                        }
                    }

                    if (jSONObject2.has("more_apps")) {
                        str2 = jSONObject2.getString("more_apps");
                    }

                    if (jSONObject2.has("google_app_open")) {
                        str2 = jSONObject2.getString("google_app_open");
                        if (!Intrinsics.areEqual(str2, "")) {
                            AdConfig.appOpenAdId = str2;
                        }
                    }
                    // ad_clicks arrives as a string, and both the limit and the current allowance
                    // start from it. For example, "3" sets both to 3.
                    if (jSONObject2.has("ad_clicks")) {
                        String string2 = jSONObject2.getString("ad_clicks");
                        Intrinsics.checkNotNullExpressionValue(string2, "ad_clicks");
                        AdConfig.maxAdClicks = Integer.parseInt(string2);
                        AdConfig.adClicksAllowed = Integer.parseInt(string2);
                    }
                } else {
                    // Every ad unit id is reset here; maxAdClicks and adClicksAllowed keep their
                    // current values.
                    AdConfig.nativeAdId = "";
                    AdConfig.bannerAdId = "";
                    AdConfig.appOpenSplashAdId = "";
                    AdConfig.interstitialAdId = "";
                    AdConfig.splashInterstitialAdId = "";
                    AdConfig.nativeBannerAdId = "";
                    AdConfig.appOpenAdId = "";
                    AdConfig.mediumRectangleAdId = "";
                }
            } else {
                // With no ads_status in the reply, every id is replaced with a fixed value and
                // isConfigLoaded is left as it was.
                AdConfig.nativeAdId = "/6499/example/native";
                AdConfig.bannerAdId = "";
                AdConfig.splashInterstitialAdId = "";
                AdConfig.interstitialAdId = "";
                AdConfig.nativeBannerAdId = "";
                AdConfig.appOpenAdId = "";
                AdConfig.appOpenSplashAdId = "";
                AdConfig.mediumRectangleAdId = "";
                AdConfig.isAdShowing = false;
                // process lifecycle state is at least STARTED
                if (!(ProcessLifecycleOwner.get().getLifecycle().getCurrentState().compareTo(Lifecycle.State.STARTED) < 0)) {
                    AdConfig.isAdShowing = false;
                }
            }
        } catch (JSONException e) {
            // A reply that can't be read leaves the config as it was.
        }
    }
}
