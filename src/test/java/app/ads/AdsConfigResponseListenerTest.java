/*
 * Feeds JSON bodies to the splash screen's AdsConfigResponseListener and checks the static
 * AdConfig fields and the next activity it starts. Each test first puts known default ids into
 * AdConfig, so a kept default can be told apart from a value the listener wrote. Because the
 * fields are static and shared by every test, the reset in setUp is what keeps one test's values
 * from leaking into the next.
 */
package app.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import melvetix.rakhiphototovideomaker.rakshabandhanstatus.bestvideomaker.d_main.PermissionActivity;
import melvetix.rakhiphototovideomaker.rakshabandhanstatus.bestvideomaker.d_main.SpleshActivity;

/**
 * Robolectric supplies the Android activity, toast and intent shadows that the listener needs.
 */
@RunWith(RobolectricTestRunner.class)
public class AdsConfigResponseListenerTest {
    private SpleshActivity splash;
    private AdsConfigResponseListener listener;

    @Before
    public void setUp() {
        AdConfig.bannerAdId = "default-banner";
        AdConfig.mediumRectangleAdId = "default-mr";
        AdConfig.nativeAdId = "default-native";
        AdConfig.splashInterstitialAdId = "default-splash";
        AdConfig.isConfigLoaded = false;
        // get() returns the activity without running its lifecycle, so only the listener's own
        // calls act on it; the same splash is passed as both constructor arguments.
        splash = Robolectric.buildActivity(SpleshActivity.class).get();
        listener = new AdsConfigResponseListener(splash, splash);
    }

    @Test
    public void adsOnSetsTheGivenIdsAndClicksThenProceeds() {
        // With status "on": a non-empty banner id replaces its default, an empty native id keeps
        // its default, an empty splash interstitial id is written as "", a missing medium
        // rectangle key keeps its default, and the string "5" becomes the int 5 in both click
        // fields.
        listener.onResponse("{\"ads_status\":\"on\",\"ads_second\":5,\"data\":{\"google_banner\":\"b1\","
                + "\"google_native\":\"\",\"google_interstitial_splash\":\"\",\"ad_clicks\":\"5\"}}");
        assertEquals(true, AdConfig.isConfigLoaded);
        assertEquals("b1", AdConfig.bannerAdId);
        assertEquals("default-native", AdConfig.nativeAdId);
        assertEquals("", AdConfig.splashInterstitialAdId);
        assertEquals("default-mr", AdConfig.mediumRectangleAdId);
        assertEquals(5, AdConfig.maxAdClicks);
        assertEquals(5, AdConfig.adClicksAllowed);
        // getNextStartedActivity pops the oldest recorded start, so this is the first activity the
        // listener opened.
        assertEquals(PermissionActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void anotherStatusProceedsAndBlanksEveryId() {
        // Any status other than "on" blanks every id, including the banner id that the body does
        // give.
        listener.onResponse("{\"ads_status\":\"off\",\"ads_second\":5,\"data\":{\"google_banner\":\"b1\"}}");
        assertEquals("", AdConfig.bannerAdId);
        assertEquals("", AdConfig.nativeAdId);
        assertEquals("", AdConfig.mediumRectangleAdId);
        assertEquals(PermissionActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }

    /** A body that isn't JSON, one that lacks "ads_second" and "data", and an empty "ad_clicks". */
    @Test
    public void aConfigItCannotReadStillLetsTheSplashGoOn() {
        // Each body goes through the same listener in turn; because getNextStartedActivity removes
        // what it returns, every round sees only its own start.
        for (String body : new String[]{"<html>", "{\"ads_status\":\"on\"}",
                "{\"ads_status\":\"on\",\"ads_second\":5,\"data\":{\"ad_clicks\":\"\"}}"}) {
            listener.onResponse(body);
            Intent next = shadowOf(splash).getNextStartedActivity();
            // The body is the assertion message, so a round that starts nothing reports which body
            // failed through the null compared with the expected class name.
            assertEquals(body, PermissionActivity.class.getName(), next == null ? null : next.getComponent().getClassName());
        }
    }

    @Test
    public void redirectOpensTheStorePageOfTheNamedAppAndStops() {
        // A redirect entry makes the listener show a toast and open the store page for the named
        // package instead of proceeding.
        listener.onResponse("{\"ads_status\":\"on\",\"ads_second\":5,\"data\":{\"redirect\":\"com.example.other\"}}");
        assertEquals("Please use our updated Application.", ShadowToast.getTextOfLatestToast());
        Intent view = shadowOf(splash).getNextStartedActivity();
        assertEquals("https://play.google.com/store/apps/details?id=com.example.other", view.getDataString());
        // No second start is recorded, so the redirect stops the flow before PermissionActivity,
        // while the ids are still blanked.
        assertNull(shadowOf(splash).getNextStartedActivity());
        assertEquals("", AdConfig.bannerAdId);
        assertEquals("", AdConfig.mediumRectangleAdId);
    }
}
