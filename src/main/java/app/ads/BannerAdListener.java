/*
 * Records in AdConfig.isBannerLoaded whether the latest banner load succeeded or failed, and
 * ignores open and close events; the failure callback throws on a null error.
 */
package app.ads;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;

public final class BannerAdListener extends AdListener {

    @Override
    public void onAdClosed() {
    }

    @Override
    public void onAdFailedToLoad(LoadAdError adError) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(adError, "adError");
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
