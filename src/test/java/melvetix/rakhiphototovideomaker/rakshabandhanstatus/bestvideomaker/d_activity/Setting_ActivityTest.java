/*
 * Checks each row of the settings screen. Rate and More open store URLs, Create Video starts image
 * selection, Share needs an app that accepts the intent, Privacy opens a dialog with a clickable
 * link, and Back finishes the activity. click performs the click and pops the next started intent,
 * returning null when nothing was started.
 */
package melvetix.rakhiphototovideomaker.rakshabandhanstatus.bestvideomaker.d_activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import melvetix.rakhiphototovideomaker.rakshabandhanstatus.bestvideomaker.R;

@RunWith(RobolectricTestRunner.class)
public class Setting_ActivityTest {
    private Setting_Activity settings;

    @Before
    public void setUp() {
        settings = Robolectric.buildActivity(Setting_Activity.class).setup().get();
    }

    /**
     * getNextStartedActivity consumes the intent, so each click is checked only against the start
     * it caused.
     */
    private Intent click(int id) {
        settings.findViewById(id).performClick();
        return shadowOf(settings).getNextStartedActivity();
    }

    @Test
    public void storeLinksCreateVideoAndUpdate() {
        String pkg = settings.getPackageName();
        assertEquals("https://play.google.com/store/apps/details?id=" + pkg, click(R.id.lyRateApp).getDataString());
        // The search query is the app's name, with its spaces percent-encoded as %20.
        assertEquals("https://play.google.com/store/search?c=apps&q=Rakhi%20Photo%20Video%20Maker", click(R.id.lyMore).getDataString());
        assertEquals(image_SelectActivity.class.getName(), click(R.id.lyCreateVideo).getComponent().getClassName());
        // "Update" shows an app-open ad when one is loaded; the ad stand-in never loads one.
        assertNull(click(R.id.lyUpdate));
    }

    @Test
    public void shareSendsTheStoreLinkOnlyWhenAnAppTakesIt() {
        // At first no activity resolves ACTION_SEND, so nothing starts and a toast appears
        // instead.
        assertNull(click(R.id.lyShareApp));
        assertEquals("There is no app available for this task", ShadowToast.getTextOfLatestToast());

        ResolveInfo sender = new ResolveInfo();
        sender.activityInfo = new ActivityInfo();
        sender.activityInfo.packageName = "com.example.chat";
        sender.activityInfo.name = "Send";
        // Registering a resolver for a text/plain ACTION_SEND lets the share start. Its text is
        // the app name, then "Try it Now", then the store link, with no space after the name.
        shadowOf(settings.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_SEND).setType("text/plain"), sender);
        Intent send = click(R.id.lyShareApp);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("Rakhi Photo Video MakerTry it Now https://play.google.com/store/apps/details?id=" + settings.getPackageName(),
                send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void privacyDialogLinksThePolicyAndBackLeaves() {
        click(R.id.lyPrivacyPolicy);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        TextView text = dialog.findViewById(R.id.txt1);
        Spanned spanned = (Spanned) text.getText();
        // The first ClickableSpan in the dialog's text opens the policy page as a started view
        // intent.
        spanned.getSpans(0, spanned.length(), ClickableSpan.class)[0].onClick(text);
        assertEquals("https://privacy-policy.example/", shadowOf(settings).getNextStartedActivity().getDataString());
        // The allow button only dismisses the dialog.
        dialog.findViewById(R.id.allow).performClick();
        assertFalse(dialog.isShowing());

        settings.findViewById(R.id.back).performClick();
        assertTrue(settings.isFinishing());
    }
}
