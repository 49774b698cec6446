package app.handlers;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.android.volley.Response;

import org.json.JSONException;
import org.json.JSONObject;

import app.ads.AdConfig;
import kotlin.jvm.internal.Intrinsics;
import melvetix.rakhiphototovideomaker.rakshabandhanstatus.bestvideomaker.d_activity.MainActivity;

public final class AdConfigResponseListener implements Response.Listener<String> {
    public static final AdConfigResponseListener instance = new AdConfigResponseListener();



    @Override
    public final void onResponse(String obj) {
        String str = (String) obj;
        int i = MainActivity.DEFAULT_FLAG;
        String str2 = "";
        try {
            JSONObject jSONObject = new JSONObject(str);
            if (jSONObject.has("ads_status")) {
                String string = jSONObject.getString("ads_status");
                int i2 = jSONObject.getInt("ads_second");
                boolean isAdShowing = AdConfig.isAdShowing;
                JSONObject jSONObject2 = jSONObject.getJSONObject("data");
                AdConfig.isConfigLoaded = true;
                String stringPlus = Intrinsics.stringPlus("onResponse: ", string);
                if (Intrinsics.areEqual(string, "")) {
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
                        String stringPlus2 = Intrinsics.stringPlus("onResponse: ", str2);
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
                    if (jSONObject2.has("ad_clicks")) {
                        String string2 = jSONObject2.getString("ad_clicks");
                        Intrinsics.checkNotNullExpressionValue(string2, "ad_clicks");
                        AdConfig.maxAdClicks = Integer.parseInt(string2);
                        AdConfig.adClicksAllowed = Integer.parseInt(string2);
                    }

                    String stringPlus3 = Intrinsics.stringPlus("google_native: ", AdConfig.nativeAdId);
                    String stringPlus4 = Intrinsics.stringPlus("google_banner: ", AdConfig.bannerAdId);
                    String stringPlus5 = Intrinsics.stringPlus("google_app_open_splash: ", AdConfig.appOpenSplashAdId);
                    String stringPlus6 = Intrinsics.stringPlus("google_interstitial: ", AdConfig.interstitialAdId);
                    String stringPlus7 = Intrinsics.stringPlus("google_interstitial_splash: ", AdConfig.splashInterstitialAdId);
                    String stringPlus8 = Intrinsics.stringPlus("google_native_banner: ", AdConfig.nativeBannerAdId);
                    String stringPlus9 = Intrinsics.stringPlus("google_app_open: ", AdConfig.appOpenAdId);
                } else {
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
            String stringPlus10 = Intrinsics.stringPlus("JSONException: ", e.getMessage());
        }
    }
}
