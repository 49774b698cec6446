/*
 * Tests the video share screen under Robolectric. setUp points emulated external storage at the
 * parent of StorageUtils.baseDir and makes a clip in the output folder. It then starts the screen
 * with the clip's path in EXTRA_TEXT. Each test clicks a control and reads the outcome from
 * Robolectric's shadows: the latest toast or the next started activity. The ad test changes static
 * AdConfig fields, which later tests also see.
 */
package melvetix.rakhiphototovideomaker.rakshabandhanstatus.bestvideomaker.d_activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.net.Uri;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import app.ads.AdConfig;
import app.storage.StorageUtils;
import host.UnshowableAds;
import melvetix.rakhiphototovideomaker.rakshabandhanstatus.bestvideomaker.R;

@RunWith(RobolectricTestRunner.class)
public class VideoShareActivityTest {
    private video_ShareActivity share;

    @Before
    public void setUp() throws Exception {
        // Moving external storage to baseDir's parent puts the app's storage paths inside the
        // emulated storage tree, so the clip can be written there.
        ShadowEnvironment.setExternalStorageDirectory(StorageUtils.baseDir.getParentFile().toPath());
        StorageUtils.outputDir.mkdirs();
        File video = VideoAlbumActivityTest.makeVideo("clip.mp4", System.currentTimeMillis());
        VideoAlbumActivityTest.tellDuration(video);
        Intent intent = new Intent().putExtra(Intent.EXTRA_TEXT, video.getAbsolutePath());
        // setup() drives the activity through create, start and resume, so its buttons exist
        // before any click.
        share = Robolectric.buildActivity(video_ShareActivity.class, intent).setup().get();
    }

    @Test
    public void missingAppsGiveAToastAndNothingStarts() {
        // The two arrays are parallel: the click on buttons[i] must give a toast naming names[i].
        // Robolectric's package manager reports no apps installed by default.
        int[] buttons = {R.id.btnShareFace, R.id.btnShareInsta, R.id.btnShareWhatsApp};
        String[] names = {"Facebook", "Instagram", "Whatsapp"};
        for (int i = 0; i < buttons.length; i++) {
            share.findViewById(buttons[i]).performClick();
            assertEquals("Please Install " + names[i], ShadowToast.getTextOfLatestToast());
        }
        // A null here means no click in the loop started any activity.
        assertNull(shadowOf(share).getNextStartedActivity());
    }

    @Test
    public void anAdThatCannotShowStillOpensThePreview() {
        // Ads are switched on with clicks set to the maximum, and an interstitial from
        // UnshowableAds is installed, so the ad path is taken and then fails.
        AdConfig.isAdsAllowed = true;
        AdConfig.adClicksAllowed = AdConfig.maxAdClicks;
        AdConfig.interstitialAd = UnshowableAds.interstitial();
        share.findViewById(R.id.list_item_video_clicker).performClick();
        // Runs callbacks posted to the main looper, such as the ad's failure, before the started
        // activity is read.
        ShadowLooper.idleMainLooper();
        // Set back off before the asserts, so a failing assert cannot leave ads on for later
        // tests.
        AdConfig.isAdsAllowed = false;
        Intent preview = shadowOf(share).getNextStartedActivity();
        assertEquals(PreviewVideoActivity.class.getName(), preview.getComponent().getClassName());
        assertEquals(share.getVideoPath(), preview.getStringExtra(Intent.EXTRA_TEXT));
        assertFalse(AdConfig.isAdShowing);
    }

    @Test
    public void anInstalledAppGetsTheVideoDirectly() {
        PackageInfo whatsapp = new PackageInfo();
        whatsapp.packageName = "com.whatsapp";
        // The package manager now reports com.whatsapp as installed.
        shadowOf(share.getPackageManager()).installPackage(whatsapp);
        share.findViewById(R.id.btnShareWhatsApp).performClick();
        Intent chooser = shadowOf(share).getNextStartedActivity();
        // The started intent is a chooser, and the actual send intent sits inside it under
        // EXTRA_INTENT.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("com.whatsapp", send.getPackage());
        // The video is passed as a content URI, not as a file path.
        assertEquals("content", ((Uri) send.getParcelableExtra(Intent.EXTRA_STREAM)).getScheme());
    }

    @Test
    public void withoutYoutubeItsStorePageOpensWhenAStoreIsThere() {
        share.findViewById(R.id.btnShareYoutube).performClick();
        // With neither YouTube nor a store present, the click starts nothing.
        assertNull(shadowOf(share).getNextStartedActivity());

        ComponentName store = new ComponentName("com.android.vending", "com.android.vending.Details");
        // Registers a store activity with a filter for ACTION_VIEW on market: URIs, so the store
        // link resolves and the second click can start it.
        shadowOf(share.getPackageManager()).addActivityIfNotPresent(store);
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataScheme("market");
        shadowOf(share.getPackageManager()).addIntentFilterForActivity(store, filter);
        share.findViewById(R.id.btnShareYoutube).performClick();
        Intent market = shadowOf(share).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, market.getAction());
        assertEquals("market://details?id=com.google.android.youtube", market.getDataString());
    }
}
