/*
 * Full-screen callback for app-open ads shown through AppOpenManager. It sets the shared
 * isShowingAd flag while an ad is up, and on dismissal it drops the used ad and starts loading the
 * next one.
 */
package app.ads;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

import melvetix.rakhiphototovideomaker.rakshabandhanstatus.bestvideomaker.d_main.AppOpenManager;

public class AppOpenAdCallback extends FullScreenContentCallback {

    public final AppOpenManager appOpenManager;

    public AppOpenAdCallback(AppOpenManager appOpenManager) {
        this.appOpenManager = appOpenManager;
    }

    @Override
    public void onAdDismissedFullScreenContent() {
        appOpenManager.appOpenAd = null;
        AppOpenManager.isShowingAd = false;
        appOpenManager.loadAd();
    }

    /**
     * A failed show leaves isShowingAd and appOpenAd as they were.
     */
    @Override
    public void onAdFailedToShowFullScreenContent(AdError adError) {
    }

    @Override
    public void onAdShowedFullScreenContent() {
        AppOpenManager.isShowingAd = true;
    }
}
