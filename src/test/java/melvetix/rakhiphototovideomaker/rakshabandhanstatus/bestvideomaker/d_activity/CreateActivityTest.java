/*
 * Starts video_CreateActivity with native graphics and drives its theme list, frame list, duration
 * seek bar and back dialog. It checks the shared MyApplication fields, the service intents
 * recorded on the application, the frame file on disk and the activity's own fields. Rows are
 * clicked through real view holders, so each list is first given a size.
 */
package melvetix.rakhiphototovideomaker.rakshabandhanstatus.bestvideomaker.d_activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Looper;
import android.widget.SeekBar;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import app.storage.StorageUtils;
import app.theme.FrameTheme;
import melvetix.rakhiphototovideomaker.rakshabandhanstatus.bestvideomaker.R;
import melvetix.rakhiphototovideomaker.rakshabandhanstatus.bestvideomaker.d_service.create_image_Service;
import melvetix.rakhiphototovideomaker.rakshabandhanstatus.bestvideomaker.d_util.MyApplication;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CreateActivityTest {
    private video_CreateActivity activity;
    private MyApplication app;

    @Before
    public void setUp() {
        // setup() runs the lifecycle, and the idle call then drains work that creation posted to
        // the main looper.
        activity = Robolectric.buildActivity(video_CreateActivity.class).setup().get();
        app = MyApplication.instance;
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * A RecyclerView makes view holders only after measure and layout; 2000 × 200 gives the
     * horizontal lists room for the rows a test clicks, and the click goes to each row's
     * clickableView.
     */
    private void clickRow(int recyclerId, int position) {
        RecyclerView recycler = activity.findViewById(recyclerId);
        recycler.measure(2000, 200);
        recycler.layout(0, 0, 2000, 200);
        recycler.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.clickableView).performClick();
    }

    @Test
    public void themeChangeRestartsFrames() {
        // getNextStartedService pops the oldest start, which here is the one made during creation,
        // with the first theme.
        Intent first = shadowOf(app).getNextStartedService();
        assertEquals(FrameTheme.values()[0].toString(), first.getStringExtra("selected_theme"));
        // Choosing a theme at position 2 stores FrameTheme index 2 and starts create_image_Service
        // again with that theme.
        clickRow(R.id.rvThemes, 2);
        assertEquals(FrameTheme.values()[2], app.selectedTheme);
        Intent restart = shadowOf(app).getNextStartedService();
        assertEquals(create_image_Service.class.getName(), restart.getComponent().getClassName());
        assertEquals(FrameTheme.values()[2].toString(), restart.getStringExtra("selected_theme"));
    }

    @Test
    public void frameChoiceWritesFrameFileAndNoFrameClearsIt() {
        clickRow(R.id.rvFrames, 2);
        // Position 2 of the frame list maps to drawable f2 and shows it in frameImage.
        assertEquals(R.drawable.f2, app.selectedFrame);
        assertNotNull(activity.frameImage.getDrawable());
        // inJustDecodeBounds reads only the image size from the saved file, here 720 × 680,
        // without decoding pixels.
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(StorageUtils.frameFile.getAbsolutePath(), options);
        assertEquals(720, options.outWidth);
        assertEquals(680, options.outHeight);

        // Position 0 is the no-frame choice: it clears the image and deletes the frame file.
        clickRow(R.id.rvFrames, 0);
        assertEquals(R.drawable.no_frame, app.selectedFrame);
        assertNull(activity.frameImage.getDrawable());
        assertFalse(StorageUtils.frameFile.exists());
    }

    @Test
    public void seekBarSetsSecondsPerImage() {
        SeekBar seekBar = activity.findViewById(R.id.seekDuration);
        // Progress 4 gives 3.0 seconds per image, stored both on the application and on the
        // activity.
        seekBar.setProgress(4);
        // setProgress does not call onStopTrackingTouch, so the test calls the listener itself, as
        // a finished drag would.
        shadowOf(seekBar).getOnSeekBarChangeListener().onStopTrackingTouch(seekBar);
        assertEquals(3.0f, app.imageDuration, 0f);
        assertEquals(3.0f, activity.frameDuration, 0f);
    }

    @Test
    public void backDialogCancelsCreation() {
        // Back shows a confirmation dialog instead of finishing at once.
        activity.onBackPressed();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertFalse(MyApplication.cancelled);
        // Confirming sets the static cancelled flag and finishes the activity.
        dialog.findViewById(R.id.btnPositive).performClick();
        assertTrue(MyApplication.cancelled);
        assertTrue(activity.isFinishing());
    }
}
