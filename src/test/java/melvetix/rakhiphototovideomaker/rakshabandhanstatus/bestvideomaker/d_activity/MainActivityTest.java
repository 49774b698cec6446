/*
 * Drives the home screen under Robolectric and checks which screen each button starts, how the ad
 * click counter moves, how the medium-rectangle slot behaves across pauses, and how the offline
 * dialog behaves. AdConfig holds static state that the activity and every other test share, so
 * setUp resets it before each test, and tests that change it set it back at their end. setOnline
 * changes the shadow ConnectivityManager's active network, which the activity reads when it is
 * created and again on each click. started pops the next intent the activity launched, so each
 * call consumes one start, in order.
 */
package melvetix.rakhiphototovideomaker.rakshabandhanstatus.bestvideomaker.d_activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.view.ViewGroup;

import org.robolectric.RuntimeEnvironment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import app.ads.AdConfig;
import host.UnshowableAds;
import melvetix.rakhiphototovideomaker.rakshabandhanstatus.bestvideomaker.R;
import melvetix.rakhiphototovideomaker.rakshabandhanstatus.bestvideomaker.d_main.new_ExitActivity;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Before
    public void setUp() {
        // Reset before each test because AdConfig's fields are static and survive from one test to
        // the next in the same JVM. With isAdsAllowed false and no app-open ad, clicks navigate
        // directly.
        AdConfig.isConfigLoaded = false;
        AdConfig.isAdsAllowed = false;
        AdConfig.adClicksAllowed = 0;
        AdConfig.mediumRectangleAdId = "";
        AdConfig.secondNativeAd = null;
        AdConfig.appOpenAd = null;
        AdConfig.isBannerLoaded = false;
    }

    /**
     * A connected Wi-Fi NetworkInfo means online. Null means no active network, which is what the
     * activity's offline branch sees.
     */
    private static void setOnline(boolean online) {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(online ? ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED) : null);
    }

    /**
     * getNextStartedActivity removes the intent it returns, so two calls in a row read two
     * successive starts. Calling it when nothing was started ends in a NullPointerException on
     * getComponent.
     */
    private static String started(MainActivity activity) {
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void startAlbumSettingsAndBackOpenTheirScreens() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.linearStart).performClick();
        assertEquals(image_SelectActivity.class.getName(), started(main));
        main.findViewById(R.id.linearAlbum).performClick();
        assertEquals(video_AlbumActivity.class.getName(), started(main));
        main.findViewById(R.id.ivSetting).performClick();
        assertEquals(Setting_Activity.class.getName(), started(main));
        main.onBackPressed();
        assertEquals(new_ExitActivity.class.getName(), started(main));
        // The counter starts at 0 and reads 4 after start, album, settings and back, so each of
        // these navigations adds one while ads are off.
        assertEquals(4, AdConfig.adClicksAllowed);
    }

    @Test
    public void anAdThatCannotShowStillOpensTheAlbum() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        AdConfig.isAdsAllowed = true;
        // With ads allowed and the counter at maxAdClicks, the album click tries the app-open ad.
        // The ad cannot show, yet the album still opens, isAdShowing stays false and the counter
        // drops back to 0.
        AdConfig.adClicksAllowed = AdConfig.maxAdClicks;
        AdConfig.appOpenAd = UnshowableAds.appOpen();
        main.findViewById(R.id.linearAlbum).performClick();
        // Runs whatever the ad's failure path posted on the main looper before the started intent
        // is read.
        ShadowLooper.idleMainLooper();
        assertEquals(video_AlbumActivity.class.getName(), started(main));
        assertFalse(AdConfig.isAdShowing);
        assertEquals(0, AdConfig.adClicksAllowed);
        AdConfig.isAdsAllowed = false;
    }

    @Test
    public void resumesBeforeTheBannerLoadsKeepOneBanner() {
        AdConfig.mediumRectangleAdId = "banner";
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        // Two pause and resume cycles happen before the looper runs, so two banner requests may be
        // pending. After idling, the mrads container must still hold exactly one child.
        main.pause().resume().pause().resume();
        ShadowLooper.idleMainLooper();
        assertEquals(1, ((ViewGroup) main.get().findViewById(R.id.mrads)).getChildCount());
        AdConfig.mediumRectangleAdId = "";
    }

    @Test
    public void adPanelStaysOnItsPlaceholderWhenNoAdLoads() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // No ad id is configured, so nothing loads. The shimmer placeholder stays visible while
        // both the ad panel and mradsview stay GONE.
        ShadowLooper.idleMainLooper();
        assertEquals(View.VISIBLE, main.findViewById(R.id.shimmer_view_container_backpress).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.linear_ads_shows_backpress).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.mradsview).getVisibility());
        assertNull(AdConfig.appOpenAd);
    }

    @Test
    public void offlineShowsInternetDialogWhoseButtonChecksAgain() {
        // The network goes offline before setup, so onCreate already sees no network and shows the
        // dialog.
        setOnline(false);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The connect button checks the network again. While still offline it shows a toast and
        // keeps the dialog open.
        dialog.findViewById(R.id.connect).performClick();
        assertEquals("Please Connect Internet Connection", ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());

        // While offline, navigation is blocked as well: a different toast appears and no activity
        // is started.
        main.findViewById(R.id.linearStart).performClick();
        assertEquals("Please Connect The Internet", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(main).getNextStartedActivity());

        // Once online, the same connect button dismisses the dialog.
        setOnline(true);
        dialog.findViewById(R.id.connect).performClick();
        assertFalse(dialog.isShowing());
    }
}
