/*
 * Mirrors the latest banner load result into the shared AdConfig.isBannerLoaded flag: true after a
 * load, false after a failure. Open and close events change nothing.
 */
package app.handlers;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;

import app.ads.AdConfig;

public final class AdStatusListener extends AdListener {
    @Override
    public void onAdClosed() {
    }

    @Override
    public void onAdFailedToLoad(LoadAdError loadAdError) {
        AdConfig.isBannerLoaded = false;
    }

    @Override
    public void onAdLoaded() {
        AdConfig.isBannerLoaded = true;
    }

    @Override
    public void onAdOpened() {
    }
}
