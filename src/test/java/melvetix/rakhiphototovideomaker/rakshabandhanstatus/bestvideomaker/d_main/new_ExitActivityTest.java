package melvetix.rakhiphototovideomaker.rakshabandhanstatus.bestvideomaker.d_main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;


@RunWith(RobolectricTestRunner.class)
public class new_ExitActivityTest {

    private static new_ExitActivity start() {
        return Robolectric.buildActivity(new_ExitActivity.class).setup().get();
    }

    @Test
    public void yesLeavesNoClosesAndCloseHidesMoreApps() {
        new_ExitActivity exit = start();
        exit.closeButton.performClick();
        assertEquals(View.GONE, exit.dataLayout.getVisibility());
        assertFalse(exit.isFinishing());
        exit.yesButton.performClick();
        assertTrue(exit.isFinishing());

        new_ExitActivity other = start();
        other.noButton.performClick();
        assertTrue(other.isFinishing());
    }

    /** Without the Play Store the review library answers with a failed task. */
    @Test
    public void reviewRequestEndsInErrorToast() {
        start();
        ShadowLooper.idleMainLooper();
        assertEquals("Error", ShadowToast.getTextOfLatestToast());
    }
}
