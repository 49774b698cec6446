/*
 * Tests the exit screen's controls. Yes and no both finish the screen, while close only hides the
 * more-apps layout. Each of the four app tiles opens the link of the static AdConfig.exitAds entry
 * at its own index. The review request ends in an error toast.
 */
package melvetix.rakhiphototovideomaker.rakshabandhanstatus.bestvideomaker.d_main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import app.ads.AdConfig;
import app.ads.ExitAd;


@RunWith(RobolectricTestRunner.class)
public class new_ExitActivityTest {

    private static new_ExitActivity start() {
        return Robolectric.buildActivity(new_ExitActivity.class).setup().get();
    }

    @Test
    public void yesLeavesNoClosesAndCloseHidesMoreApps() {
        new_ExitActivity exit = start();
        // Close hides dataLayout but leaves the screen running.
        exit.closeButton.performClick();
        assertEquals(View.GONE, exit.dataLayout.getVisibility());
        assertFalse(exit.isFinishing());
        exit.yesButton.performClick();
        assertTrue(exit.isFinishing());

        new_ExitActivity other = start();
        other.noButton.performClick();
        assertTrue(other.isFinishing());
    }

    @Test
    public void eachAppTileOpensItsEntrysLinkAndNothingWithoutOne() {
        new_ExitActivity exit = start();
        View[] tiles = {exit.app1Layout, exit.app2Layout, exit.app3Layout, exit.app4Layout};
        // Clearing the static list leaves every tile without an entry, so the clicks must start
        // nothing.
        AdConfig.exitAds.clear();
        for (View tile : tiles) tile.performClick();
        assertNull(shadowOf(exit).getNextStartedActivity());
        // Tile i must open the link of entry i.
        for (int i = 0; i < 4; i++) {
            ExitAd ad = new ExitAd();
            ad.link = "https://example.com/app" + i;
            AdConfig.exitAds.add(ad);
        }
        for (int i = 0; i < 4; i++) {
            tiles[i].performClick();
            Intent view = shadowOf(exit).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, view.getAction());
            assertEquals("https://example.com/app" + i, view.getDataString());
        }
        // Cleared again so later tests see an empty static list.
        AdConfig.exitAds.clear();
    }

    /** Without the Play Store the review library answers with a failed task. */
    @Test
    public void reviewRequestEndsInErrorToast() {
        start();
        // Idling delivers the review task's failure callback, which shows the toast.
        ShadowLooper.idleMainLooper();
        assertEquals("Error", ShadowToast.getTextOfLatestToast());
    }
}
