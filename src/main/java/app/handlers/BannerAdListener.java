/*
 * Records in AdConfig.isAdRequested whether the latest ad load succeeded, setting it true on load
 * and false on failure. Click, open and close events leave it untouched.
 */
package app.handlers;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;

import app.ads.AdConfig;

public final class BannerAdListener extends AdListener {
    @Override
    public void onAdClicked() {
    }

    @Override
    public void onAdClosed() {
    }

    @Override
    public void onAdFailedToLoad(LoadAdError loadAdError) {
        AdConfig.isAdRequested = false;
    }

    @Override
    public void onAdLoaded() {
        AdConfig.isAdRequested = true;
    }

    @Override
    public void onAdOpened() {
        super.onAdOpened();
    }
}
