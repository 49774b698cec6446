// Stand-in for Google Mobile Ads' LoadAdError: the error every load of the stand-in SDK ends with.
package com.google.android.gms.ads;

public class LoadAdError extends AdError {
    public LoadAdError(int code, String message, String domain) {
        super(code, message, domain);
    }

    /** ERROR_CODE_NO_FILL: the stand-in never has an ad to give. */
    static LoadAdError noFill() {
        return new LoadAdError(3, "No ad is available (ads stand-in).", "com.google.android.gms.ads");
    }
}
