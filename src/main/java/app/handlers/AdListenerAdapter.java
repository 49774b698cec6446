/*
 * Tracks load results for ads that use this listener. A successful load sets
 * AdConfig.isAdRequested to true and a failed load sets it to false; click, close and open events
 * change nothing.
 */
package app.handlers;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;

import app.ads.AdConfig;

public final class AdListenerAdapter extends AdListener {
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
