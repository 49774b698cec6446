/*
 * Covers the album of saved videos from listing through deletion, the share screen and the
 * preview. setUp points external storage at the parent of the app's folder, empties that folder,
 * recreates outputDir, registers the media provider and turns ads off. makeVideo renders a
 * two-second video with ffmpeg and sets its modification time, which decides list order.
 * tellDuration reads the real duration with ffprobe and registers it with both the shadow
 * retriever and the shadow player, because these report no duration unless told. The long test
 * passes each started intent into the next built activity: album, then share, then preview.
 */
package melvetix.rakhiphototovideomaker.rakshabandhanstatus.bestvideomaker.d_activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Looper;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.android.providers.media.MediaProvider;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.time.Duration;

import app.ads.AdConfig;
import app.storage.StorageUtils;
import melvetix.rakhiphototovideomaker.rakshabandhanstatus.bestvideomaker.R;
import melvetix.rakhiphototovideomaker.rakshabandhanstatus.bestvideomaker.d_view.MyVideoView;

@RunWith(RobolectricTestRunner.class)
public class VideoAlbumActivityTest {

    /** The phone's external storage is where the app's folder lies; the media store answers from it. */
    @Before
    public void setUp() {
        // The media store and the album then read the same folder that StorageUtils writes to.
        ShadowEnvironment.setExternalStorageDirectory(StorageUtils.baseDir.getParentFile().toPath());
        // Removes videos left by earlier tests. outputDir is recreated because makeVideo writes
        // straight into it.
        StorageUtils.delete(StorageUtils.baseDir);
        StorageUtils.outputDir.mkdirs();
        Robolectric.setupContentProvider(MediaProvider.class, "media");
        AdConfig.isAdsAllowed = false;
        // Clears static ad state that another test may have left set.
        AdConfig.nativeAd = null;
    }

    /** A tiny 2 s video made by Debian's ffmpeg, modified at the given time. */
    static File makeVideo(String name, long modified) throws Exception {
        File file = new File(StorageUtils.outputDir, name);
        // Renders a lavfi test pattern: 2 s at 10 fps and 160x120, so 20 frames. -y overwrites an
        // existing file, and inheritIO sends ffmpeg's errors to the test output.
        Process p = new ProcessBuilder("ffmpeg", "-y", "-loglevel", "error", "-f", "lavfi", "-i",
                "testsrc=duration=2:size=160x120:rate=10", file.getAbsolutePath()).inheritIO().start();
        assertEquals(0, p.waitFor());
        // Modification time decides the list order, so the test fails early if the new time is not
        // applied.
        assertTrue(file.setLastModified(modified));
        return file;
    }

    /** Its duration in milliseconds as Debian's ffprobe reads it, told to the host's media framework. */
    static long tellDuration(File file) throws Exception {
        Process p = new ProcessBuilder("ffprobe", "-v", "error", "-show_entries", "format=duration", "-of", "csv=p=0",
                file.getAbsolutePath()).start();
        // ffprobe prints the duration in seconds on one line, so "2.000000" becomes 2000 ms.
        long ms = Math.round(Double.parseDouble(new BufferedReader(new InputStreamReader(p.getInputStream())).readLine().trim()) * 1000);
        // Both shadows are told, so the duration is known whether a screen asks
        // MediaMetadataRetriever or MediaPlayer for it.
        ShadowMediaMetadataRetriever.addMetadata(file.getAbsolutePath(), MediaMetadataRetriever.METADATA_KEY_DURATION, String.valueOf(ms));
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(file.getAbsolutePath()), new ShadowMediaPlayer.MediaInfo((int) ms, 0));
        return ms;
    }

    static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /**
     * The row must already be laid out. Otherwise findViewHolderForAdapterPosition returns null
     * and this throws NullPointerException.
     */
    private static View row(RecyclerView recycler, int position, int id) {
        return recycler.findViewHolderForAdapterPosition(position).itemView.findViewById(id);
    }

    /**
     * Searches a view tree depth-first for its first ListView, which is where a popup menu shows
     * its items.
     */
    private static ListView find(View view) {
        if (view instanceof ListView) return (ListView) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                ListView found = find(((ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Taps the item of the popup menu on screen. */
    private static void tapPopupItem(int itemId) {
        // The popup lives in its own window outside the activity's view tree, so every root that
        // WindowManagerGlobal knows is searched.
        WindowManagerGlobal windows = WindowManagerGlobal.getInstance();
        for (String name : windows.getViewRootNames()) {
            ListView list = find(windows.getRootView(name));
            if (list == null) continue;
            for (int i = 0; i < list.getAdapter().getCount(); i++) {
                if (((MenuItem) list.getAdapter().getItem(i)).getItemId() == itemId) {
                    // Clicking with a null view at position i runs the menu item's action as a tap
                    // would.
                    list.performItemClick(null, i, 0);
                    return;
                }
            }
        }
        throw new AssertionError("no popup menu shown");
    }

    @Test
    public void listsNewestFirstDeletesSharesAndPreviews() throws Exception {
        // The older video was modified an hour ago and the newer a minute ago. The list must show
        // the newer first, with titles lacking the extension and durations as mm:ss.
        long now = System.currentTimeMillis();
        File older = makeVideo("older.mp4", now - 3_600_000);
        File newer = makeVideo("newer.mp4", now - 60_000);
        // Only the newer file's duration is registered, because only that file is shared and
        // previewed below.
        long duration = tellDuration(newer);

        video_AlbumActivity album = Robolectric.buildActivity(video_AlbumActivity.class).setup().get();
        idle(100);
        RecyclerView recycler = album.findViewById(R.id.rvVideoAlbum);
        assertEquals(2, recycler.getAdapter().getItemCount());
        assertEquals("newer", ((TextView) row(recycler, 0, R.id.list_item_video_title)).getText().toString());
        assertEquals("older", ((TextView) row(recycler, 1, R.id.list_item_video_title)).getText().toString());
        assertEquals("00:02", ((TextView) row(recycler, 0, R.id.list_item_video_duration)).getText().toString());
        assertEquals(View.GONE, album.findViewById(R.id.list_empty).getVisibility());

        // Delete the older one through its row's menu and the confirmation dialog.
        row(recycler, 1, R.id.imageMenu).performClick();
        // Lets the popup appear before its items are searched.
        idle(100);
        tapPopupItem(R.id.action_delete);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("Are you sure to delete older ?", ((TextView) dialog.findViewById(R.id.textDesc)).getText().toString());
        dialog.findViewById(R.id.btnPositive).performClick();
        // Gives the deletion and the list refresh time to finish on the looper.
        idle(1000);
        assertFalse(older.exists());
        assertTrue(newer.exists());
        assertEquals(1, recycler.getAdapter().getItemCount());
        assertEquals("newer", ((TextView) row(recycler, 0, R.id.list_item_video_title)).getText().toString());

        // The row opens the share screen for the other video.
        row(recycler, 0, R.id.lyName).performClick();
        Intent shareIntent = shadowOf(album).getNextStartedActivity();
        assertEquals(video_ShareActivity.class.getName(), shareIntent.getComponent().getClassName());
        assertEquals(newer.getAbsolutePath(), shareIntent.getStringExtra(Intent.EXTRA_TEXT));
        video_ShareActivity share = Robolectric.buildActivity(video_ShareActivity.class, shareIntent).setup().get();
        idle(100);
        // Expected size is bytes divided by 1024, floored to two decimals, with trailing zeros
        // dropped. 12345 bytes gives 12.05, and 10240 gives 10.
        String kb = new java.math.BigDecimal(newer.length() / 1024.0).setScale(2, java.math.RoundingMode.FLOOR).stripTrailingZeros().toPlainString();
        assertEquals("Size: " + kb + " KB", ((TextView) share.findViewById(R.id.tvSize)).getText().toString());
        assertEquals("00:02", ((TextView) share.findViewById(R.id.tvDuration)).getText().toString());
        assertEquals("newer.mp4", ((TextView) share.findViewById(R.id.tvVideoName)).getText().toString());

        // More offers any app: a chooser around a send intent with the FileProvider's content uri.
        share.findViewById(R.id.btnShareMore).performClick();
        Intent chooser = shadowOf(share).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("video/mp4", send.getType());
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content", stream.getScheme());
        // The authority is the app's package plus ".provider", so the video is shared as a content
        // uri rather than a file path.
        assertEquals("melvetix.rakhiphototovideomaker.rakshabandhanstatus.bestvideomaker.provider", stream.getAuthority());
        assertTrue(stream.getPath().endsWith("/newer.mp4"));

        // Play opens the preview.
        share.findViewById(R.id.ivPlayPause).performClick();
        Intent previewIntent = shadowOf(share).getNextStartedActivity();
        assertEquals(PreviewVideoActivity.class.getName(), previewIntent.getComponent().getClassName());
        PreviewVideoActivity preview = Robolectric.buildActivity(PreviewVideoActivity.class, previewIntent).setup().get();
        MyVideoView videoView = preview.findViewById(R.id.videoView);
        assertEquals(newer.getAbsolutePath(), shadowOf(videoView).getVideoPath());
        // The shadow VideoView has no duration of its own. The test sets it, then fires onPrepared
        // by hand with a prepared MediaPlayer to start playback.
        shadowOf(videoView).setDuration((int) duration);
        MediaPlayer player = new MediaPlayer();
        player.setDataSource(newer.getAbsolutePath());
        player.prepare();
        shadowOf(videoView).getOnPreparedListener().onPrepared(player);
        // Lets the preview's posted updates run so the fields and the icon are current.
        idle(1000);
        View icon = preview.findViewById(R.id.ivPlayPause);
        TextView start = preview.findViewById(R.id.tvDurationStart);
        TextView end = preview.findViewById(R.id.tvDuration);
        assertTrue(videoView.isPlaying());
        assertEquals(View.INVISIBLE, icon.getVisibility());
        assertEquals((int) duration, ((SeekBar) preview.findViewById(R.id.sbVideo)).getMax());
        assertEquals("00:00", start.getText().toString());
        assertEquals("00:02", end.getText().toString());

        // Each tap toggles playback: the icon is hidden while playing and shown while paused.
        icon.performClick();
        idle(1000);
        assertFalse(videoView.isPlaying());
        assertEquals(View.VISIBLE, icon.getVisibility());
        icon.performClick();
        idle(1000);
        assertTrue(videoView.isPlaying());
        assertEquals(View.INVISIBLE, icon.getVisibility());

        // On completion the elapsed field jumps to the full duration, so both fields read 00:02.
        shadowOf(videoView).getOnCompletionListener().onCompletion(player);
        assertEquals("00:02", start.getText().toString());
        assertEquals("00:02", end.getText().toString());
    }

    @Test
    public void showsTheEmptyViewWithoutVideos() {
        // setUp emptied the storage, so no videos are found and the empty view replaces the
        // recycler.
        video_AlbumActivity album = Robolectric.buildActivity(video_AlbumActivity.class).setup().get();
        assertEquals(0, album.videos.size());
        assertEquals(View.VISIBLE, album.findViewById(R.id.list_empty).getVisibility());
        assertEquals(View.GONE, album.findViewById(R.id.rvVideoAlbum).getVisibility());
    }
}
