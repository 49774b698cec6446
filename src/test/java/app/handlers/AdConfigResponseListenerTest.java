/*
 * Drives the shared instance of the main screen's listener with two bodies in turn and checks the
 * static AdConfig fields after each, so the second call acts on the state the first one left.
 */
package app.handlers;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.ads.AdConfig;

/** The main screen's config listener: an empty status takes the ids, any other blanks them. */
@RunWith(RobolectricTestRunner.class)
public class AdConfigResponseListenerTest {

    @Test
    public void emptyStatusTakesTheIdsAndOtherStatusBlanksThem() {
        // A known default makes it visible whether an empty id in the body keeps it.
        AdConfig.interstitialAdId = "default-int";
        AdConfig.isConfigLoaded = false;
        // The medium rectangle id is read from the key spelled "google_mediam_rectengle"; the
        // empty interstitial id keeps the default, and the string "2" fills both click fields with
        // 2.
        AdConfigResponseListener.instance.onResponse("{\"ads_status\":\"\",\"ads_second\":5,\"data\":{"
                + "\"google_mediam_rectengle\":\"mr1\",\"google_interstitial\":\"\",\"ad_clicks\":\"2\"}}");
        assertEquals(true, AdConfig.isConfigLoaded);
        assertEquals("mr1", AdConfig.mediumRectangleAdId);
        assertEquals("default-int", AdConfig.interstitialAdId);
        assertEquals(2, AdConfig.maxAdClicks);
        assertEquals(2, AdConfig.adClicksAllowed);

        // Status "on" counts as another status for this listener, so even an empty data object
        // blanks the ids.
        AdConfigResponseListener.instance.onResponse("{\"ads_status\":\"on\",\"ads_second\":5,\"data\":{}}");
        assertEquals("", AdConfig.mediumRectangleAdId);
        assertEquals("", AdConfig.interstitialAdId);
    }
}
