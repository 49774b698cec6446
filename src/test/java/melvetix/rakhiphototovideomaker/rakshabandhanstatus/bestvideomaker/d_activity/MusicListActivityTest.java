/*
 * Exercises the music picker against two generated four-second MP3 files under external Music, one
 * carrying title and artist tags and one plain. setUp registers the media provider, deletes any
 * temp.mp3 an earlier cut left behind, creates the files, tells ShadowMediaPlayer their real
 * durations, builds the activity and waits until its background load has set maxPosition and a
 * media player. The tests drag and key the markers, tap the waveform and finish a cut into
 * temp.mp3, then check what MyApplication and the media store receive. MusicSaveTask and
 * MusicFileLoadThread are also run directly to reach their size and extension branches. waitFor
 * alternates main-looper idling with real sleeps because loading and saving run off the main
 * thread.
 */
package melvetix.rakhiphototovideomaker.rakshabandhanstatus.bestvideomaker.d_activity;

import static app.audio.MusicLoaderTest.duration;
import static app.audio.MusicLoaderTest.run;
import static app.audio.MusicLoaderTest.sine;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.database.Cursor;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.android.providers.media.MediaProvider;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import app.handlers.MusicErrorRunnable;
import app.handlers.MusicFileLoadThread;
import app.handlers.MusicSaveTask;
import app.handlers.TrueFlagCallback;
import app.storage.StorageUtils;
import melvetix.rakhiphototovideomaker.rakshabandhanstatus.bestvideomaker.R;
import melvetix.rakhiphototovideomaker.rakshabandhanstatus.bestvideomaker.d_data.MusicData;
import melvetix.rakhiphototovideomaker.rakshabandhanstatus.bestvideomaker.d_util.MyApplication;
import melvetix.rakhiphototovideomaker.rakshabandhanstatus.bestvideomaker.d_view.MarkerView;

/** The music picker on two MP3 files that ffmpeg makes on external storage, found through the media store stand-in. */
@RunWith(RobolectricTestRunner.class)
public class MusicListActivityTest {
    /**
     * Kept so the cut's duration can be compared with the whole song's.
     */
    private File tagged;
    private MusicListActivity activity;
    private ActivityController<MusicListActivity> controller;

    @Before
    public void setUp() throws Exception {
        // Registers MediaProvider under the "media" authority, so the activity's audio query and
        // the save's insert both reach a working provider.
        Robolectric.setupContentProvider(MediaProvider.class, "media");
        new File(StorageUtils.baseDir, "temp.mp3").delete(); // an earlier test's cut is no song of this one
        File music = new File(Environment.getExternalStorageDirectory(), "Music");
        music.mkdirs();
        // The trailing arguments are ffmpeg options: a 128 kbit/s bitrate and, for this file only,
        // title and artist tags that the activity later shows as its title.
        tagged = sine(new File(music, "a_festival.mp3"), 4, "-b:a", "128k", "-metadata", "title=Rakhi Song", "-metadata", "artist=Priya");
        File plain = sine(new File(music, "b_plain.mp3"), 4, "-b:a", "128k");
        // Robolectric's player knows only what it is told: the files' real durations.
        for (File file : new File[]{tagged, plain}) {
            // The duration is given in whole milliseconds, so 4.02 s of audio becomes 4020. The
            // second MediaInfo argument is a zero preparation delay.
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(file.getAbsolutePath()),
                    new ShadowMediaPlayer.MediaInfo((int) Math.round(duration(file) * 1000), 0));
        }
        controller = Robolectric.buildActivity(MusicListActivity.class).setup();
        activity = controller.get();
        // The asynchronous load sets both fields, so every test starts from a known maxPosition in
        // pixels.
        waitFor(() -> activity.maxPosition > 0 && activity.mediaPlayer != null);
    }

    private static void idle() {
        // Advances the main looper's clock by 200 ms and runs the delayed messages that fall due,
        // such as the periodic time-field updates.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
    }

    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Up to 300 rounds of 200 ms looper time plus 20 ms real sleep, about 6 s of wall time,
        // before the final assert fails.
        for (int i = 0; i < 300 && !condition.getAsBoolean(); i++) {
            idle();
            Thread.sleep(20);
        }
        assertTrue(condition.getAsBoolean());
    }

    /** A finger on the marker's middle, as the window hands it on: a marker with no size is missed. */
    private void drag(MarkerView marker, int dx) {
        // Uses window coordinates because dispatchTouchEvent on the activity routes the event by
        // position through the whole window.
        int[] at = new int[2];
        marker.getLocationInWindow(at);
        float x = at[0] + marker.getWidth() / 2f;
        float y = at[1] + marker.getHeight() / 2f;
        // Sends down, a move by dx, then up. The event times 0, 10 and 20 only need to increase.
        activity.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        activity.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, x + dx, y, 0));
        activity.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, x + dx, y, 0));
        idle();
    }

    /** A key reaches the focused marker. */
    private void press(int keyCode) {
        // Sends both halves of a key press, as a real key delivers them.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, keyCode));
    }

    @Test
    public void listsBothSongsTrimsTheSelectionAndHandsTheCutOver() throws Exception {
        RecyclerView list = activity.findViewById(R.id.rvMusicList);
        // Both files are listed in name order with the first one checked. The activity's title is
        // built as "title - artist" from the first file's tags.
        assertEquals(2, list.getAdapter().getItemCount());
        CheckBox first = (CheckBox) list.getLayoutManager().findViewByPosition(0);
        assertEquals("a_festival.mp3", first.getText().toString());
        assertTrue(first.isChecked());
        assertEquals("b_plain.mp3", ((CheckBox) list.getLayoutManager().findViewByPosition(1)).getText().toString());
        assertEquals("Rakhi Song - Priya", activity.getTitle().toString());

        int max = activity.maxPosition;
        assertEquals(0, activity.startPos);
        assertEquals(max, activity.endPos);
        // One quarter of the width in pixels; with maxPosition 400 it is 100, and the drags below
        // move the markers by that much.
        int quarter = max / 4;
        assertEquals(1f, activity.startMarker.getAlpha(), 0f);
        assertEquals(1f, activity.endMarker.getAlpha(), 0f);
        drag(activity.endMarker, -quarter);
        assertEquals(0, activity.startPos);
        assertEquals(max - quarter, activity.endPos);
        // Pushing the start marker right carries the end marker along and keeps the selection's
        // length. With max 400 the end sits at 300, and after the drag the start is at 100 and the
        // end at 400.
        drag(activity.startMarker, quarter); // the end moves along
        assertEquals(quarter, activity.startPos);
        assertEquals(max, activity.endPos);
        // Pulling the end back again leaves the selection from quarter to max minus quarter, 100
        // to 300 in the example.
        drag(activity.endMarker, -quarter);
        assertEquals(max - quarter, activity.endPos);
        assertTrue(activity.startMarker.requestFocus());
        // With the start marker focused, each D-pad press shifts both markers by one pixel. Right
        // then left returns them to 100 and 300.
        press(KeyEvent.KEYCODE_DPAD_RIGHT);
        assertEquals(quarter + 1, activity.startPos);
        assertEquals(max - quarter + 1, activity.endPos);
        press(KeyEvent.KEYCODE_DPAD_LEFT);
        assertEquals(quarter, activity.startPos);
        assertEquals(max - quarter, activity.endPos);
        idle();
        TextView startText = activity.findViewById(R.id.starttext);
        // The start field shows seconds converted from pixels. The 0.006 tolerance covers the
        // rounding of the displayed text.
        assertEquals(activity.waveformView.pixelsToSeconds(quarter), Double.parseDouble(startText.getText().toString()), 0.006);

        // Done cuts the selection into temp.mp3 off the main thread and then finishes the
        // activity, so waitFor polls isFinishing.
        activity.findViewById(R.id.tvDone).performClick();
        waitFor(activity::isFinishing);
        File temp = new File(StorageUtils.baseDir, "temp.mp3");
        // ffprobe's format name shows the cut is a real MP3. Its length must match the selection
        // within 0.05 s and be more than a second shorter than the source.
        assertEquals("mp3", run("ffprobe", "-v", "error", "-show_entries", "format=format_name", "-of", "csv=p=0", temp.getPath()));
        double selected = activity.waveformView.pixelsToSeconds(max - quarter) - activity.waveformView.pixelsToSeconds(quarter);
        assertEquals(selected, duration(temp), 0.05);
        assertTrue(duration(temp) < duration(tagged) - 1);

        MusicData chosen = MyApplication.instance.musicData;
        assertEquals(temp.getAbsolutePath(), chosen.track_data);
        // The duration is stored as whole seconds times 1000, so 2.04 s selected becomes 2000 ms.
        // The media store row carries the same number, the title "temp" and the app's artist_name
        // string.
        assertEquals(Math.round(selected) * 1000, chosen.track_duration);
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        try (Cursor row = activity.getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                new String[]{"title", "artist", "duration"}, "_data = ?", new String[]{temp.getAbsolutePath()}, null)) {
            assertTrue(row.moveToFirst());
            assertEquals("temp", row.getString(0));
            assertEquals(activity.getString(R.string.artist_name), row.getString(1));
            assertEquals(Math.round(selected) * 1000, row.getLong(2));
        }
    }

    /** An MP3 plays only the bytes from the tap on; a second tap inside them seeks within that part. */
    @Test
    public void aTapInsideThePlayingPartSeeksWithinIt() {
        // Every data source now reports 4000 ms, whatever was registered for it in setUp.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(4000, 0));
        int max = activity.maxPosition;
        // A touch at a quarter starts playback. The second touch, at half, lands inside the part
        // being played and seeks within it.
        activity.waveformTouchStart(max / 4f);
        activity.waveformTouchEnd();
        assertTrue(activity.isPlaying);
        activity.waveformTouchStart(max / 2f);
        activity.waveformTouchEnd();
        shadowOf(Looper.getMainLooper()).idle(); // the player completes the seek
        // The expected position is the tapped pixel plus viewOffset converted to milliseconds,
        // minus playStartPos, where the played part begins. A tap at 1500 ms with playStartPos
        // 1000 expects 500.
        int at = activity.waveformView.pixelsToMillisecs(max / 2 + activity.viewOffset);
        assertEquals(at - activity.playStartPos, activity.mediaPlayer.getCurrentPosition());
    }

    @Test
    public void leavingStopsTheTimeFields() {
        TextView startText = activity.findViewById(R.id.starttext);
        idle();
        String shown = startText.getText().toString();
        // After pause, stop and destroy, changing startPos and idling must leave the field
        // unchanged, which shows the periodic update has stopped.
        controller.pause().stop().destroy();
        activity.startPos = activity.maxPosition / 2;
        idle();
        assertEquals(shown, startText.getText().toString());
    }

    @Test
    public void refusesACutOf512BytesAndTakesOneOf513() throws Exception {
        File cut = new File(StorageUtils.baseDir, "temp.mp3");
        cut.getParentFile().mkdirs();
        Files.write(cut.toPath(), new byte[512]);
        MusicData before = MyApplication.instance.musicData;
        // Runs synchronously on the test thread, so the file deletion, the alert and musicData can
        // be checked at once. The last argument, 3, becomes 3000 ms on success.
        new MusicSaveTask(activity, "temp", cut.getPath(), cut, 3).run();
        assertFalse(cut.exists());
        assertFalse(activity.isFinishing());
        Dialog alert = ShadowDialog.getLatestDialog();
        assertTrue(alert.isShowing());
        assertEquals(activity.getString(R.string.too_small_error), ((TextView) alert.findViewById(android.R.id.message)).getText().toString());
        assertSame(before, MyApplication.instance.musicData);

        // One byte more than the refused size is accepted: the activity finishes and musicData
        // points at the cut.
        Files.write(cut.toPath(), new byte[513]);
        new MusicSaveTask(activity, "temp", cut.getPath(), cut, 3).run();
        assertTrue(activity.isFinishing());
        assertEquals(cut.getPath(), MyApplication.instance.musicData.track_data);
        assertEquals(3000, MyApplication.instance.musicData.track_duration);
    }

    @Test
    public void aFileItCannotReadGivesTheExtensionError() throws Exception {
        List<Object> errors = new ArrayList<>();
        // This Handler accepts every message without queueing it and records the payload of each
        // MusicErrorRunnable. The load thread's errors are therefore collected in order and never
        // run.
        activity.handler = new Handler(Looper.getMainLooper()) {
            @Override
            public boolean sendMessageAtTime(Message message, long uptimeMillis) {
                if (message.getCallback() instanceof MusicErrorRunnable) {
                    errors.add(((MusicErrorRunnable) message.getCallback()).payload);
                }
                return true;
            }
        };
        // Both files hold plain text, and the expected errors concern only the names. The
        // upper-case "WAV" is reported as lower-case "wav", and a name without a dot gives the
        // no-extension error.
        for (String name : new String[]{"voice.WAV", "README"}) {
            activity.audioFile = new File(Environment.getExternalStorageDirectory(), name);
            Files.write(activity.audioFile.toPath(), "no sound in here".getBytes());
            new MusicFileLoadThread(activity, TrueFlagCallback.INSTANCE).run();
        }
        assertEquals(Arrays.asList(activity.getString(R.string.bad_extension_error) + " wav",
                activity.getString(R.string.no_extension_error)), errors);
    }
}
