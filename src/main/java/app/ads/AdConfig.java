/*
 * Holds the ad settings shared across the app as static fields: unit ids, loaded ad objects, click
 * limits and status flags. The ids start at the defaults below. AdsConfigResponseListener
 * overwrites or empties them once the config request answers, and listeners such as
 * BannerAdListener set the flags. Also provides a network check and an asynchronous interstitial
 * loader that stores its result in interstitialAd.
 */
package app.ads;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.gms.ads.nativead.NativeAd;

import java.util.ArrayList;

import androidx.appcompat.app.AppCompatActivity;

public class AdConfig {

    /**
     * Returns false when there is no active network or when it is not connected; any Context
     * works, since only the connectivity service is read.
     */
    public static boolean isNetworkAvailable(Context context) {
        NetworkInfo networkInfo = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        return networkInfo != null && networkInfo.isConnected();
    }

    /**
     * Default unit ids, used until the config response replaces or empties them.
     */
    public static String mediumRectangleAdId = "/6499/example/banner";
    public static String bannerAdId = "/6499/example/banner";
    public static String interstitialAdId = "/6499/example/interstitial";
    public static String nativeAdId = "/6499/example/native-video";
    public static String appOpenSplashAdId = "/6499/example/interstitial";
    public static String splashInterstitialAdId = "/6499/example/interstitial";
    public static String nativeBannerAdId =  "/6499/example/native";
    public static String appOpenAdId = "/6499/example/interstitial";

    public static AdView bannerAdView;
    public static AdView secondBannerAdView;
    public static NativeAd nativeAd;
    public static NativeAd secondNativeAd;
    /**
     * Set by loadInterstitialAd: the new ad on success, null on failure.
     */
    public static InterstitialAd interstitialAd;
    /** The app-open ad that MyApplication.loadAppOpenAd() loads; null while none is loaded. */
    public static AppOpenAd appOpenAd;

    /**
     * The exit-screen listeners read indexes 0 to 3; a tap opens nothing while its entry is
     * missing.
     */
    public static ArrayList<ExitAd> exitAds = new ArrayList<>();
    /**
     * Becomes true only once a config response carries "ads_status", "ads_second" and a parsable
     * "data" object.
     */
    public static boolean isConfigLoaded = false;
    public static boolean isAdRequested = false;
    public static boolean isBannerLoaded = false;
    public static boolean isAdsActive = true;
    public static boolean isAdsAllowed;
    public static boolean isAdShowing;

    /**
     * Both start at 3 and are set together from the config's "ad_clicks".
     */
    public static int maxAdClicks = 3;
    public static int adClicksAllowed = 3;

    public static void loadInterstitialAd(AppCompatActivity activity) {
        AdRequest request = new AdRequest.Builder().build();
        // The load is asynchronous, so interstitialAd keeps its previous value until one of the
        // callbacks below runs.
        InterstitialAd.load(activity, interstitialAdId, request, new InterstitialAdLoadCallback() {
            @Override
            public void onAdLoaded(InterstitialAd interstitialAd) {
                AdConfig.interstitialAd = interstitialAd;
            }

            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                loadAdError.getMessage();
                AdConfig.interstitialAd = null;
            }
        });
    }
}
