/*
 * Gives tests a loaded interstitial and a loaded app-open ad that never display. Their show()
 * instead reports onAdFailedToShowFullScreenContent on a later main-looper turn, so the app's
 * failure path runs the way it would after a real show attempt.
 */
package host;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.appopen.AppOpenAd;
import com.google.android.gms.ads.interstitial.InterstitialAd;

import java.util.function.Supplier;

/** Loaded full-screen ads that can't be shown: show() reports the failure afterwards on the main looper. */
public final class UnshowableAds {
    /** The callback is read when the failure is reported: the app may set it after show(). */
    private static void fail(Supplier<FullScreenContentCallback> callback) {
        // The failure runs only when the test idles the main looper; by then a callback must be
        // set, or get() yields null and the call throws. AdError carries code 1, the given message
        // and the domain "test".
        new Handler(Looper.getMainLooper()).post(() -> callback.get().onAdFailedToShowFullScreenContent(new AdError(1, "The ad is not ready.", "test")));
    }

    public static InterstitialAd interstitial() {
        return new InterstitialAd() {
            // Each fake keeps its own callback, and the getter and setter store and return it as
            // given.
            private FullScreenContentCallback callback;

            @Override public FullScreenContentCallback getFullScreenContentCallback() { return callback; }

            @Override public void setFullScreenContentCallback(FullScreenContentCallback callback) { this.callback = callback; }

            // The lambda reads the field when the post runs, not when show() is called.
            @Override public void show(Activity activity) { fail(() -> callback); }
        };
    }

    public static AppOpenAd appOpen() {
        return new AppOpenAd() {
            private FullScreenContentCallback callback;

            @Override public FullScreenContentCallback getFullScreenContentCallback() { return callback; }

            @Override public void setFullScreenContentCallback(FullScreenContentCallback callback) { this.callback = callback; }

            // Same behaviour as the interstitial fake, for the app-open format.
            @Override public void show(Activity activity) { fail(() -> callback); }
        };
    }
}
