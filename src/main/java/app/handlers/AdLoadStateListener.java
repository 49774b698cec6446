/*
 * Banner ad listener that copies the latest load result into AdConfig.isBannerLoaded: true after a
 * successful load, false after a failed one. Close and open events are ignored.
 */
package app.handlers;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;

import app.ads.AdConfig;
import kotlin.jvm.internal.Intrinsics;

public final class AdLoadStateListener extends AdListener {



    @Override
    public void onAdClosed() {
    }

    @Override
    public void onAdFailedToLoad(LoadAdError adError) {
        Intrinsics.checkNotNullParameter(adError, "adError");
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
