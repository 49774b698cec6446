/*
 * Before each test, writes six small JPEGs in two folders, four in DCIM/Rakhi and two in
 * Pictures/Family, then starts image_SelectActivity and lets it read them. Helper methods open a
 * folder, tap grid items once Glide has loaded their thumbnails, and remove rows from the selected
 * strip. Each helper waits on conditions rather than on fixed timing, because thumbnails load on
 * Glide's threads. The tests check MyApplication's album and selection state, the "Picture: n"
 * counter, toasts and the next activity.
 */
package melvetix.rakhiphototovideomaker.rakshabandhanstatus.bestvideomaker.d_activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.android.providers.media.MediaProvider;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import melvetix.rakhiphototovideomaker.rakshabandhanstatus.bestvideomaker.R;
import melvetix.rakhiphototovideomaker.rakshabandhanstatus.bestvideomaker.d_data.ImageData;
import melvetix.rakhiphototovideomaker.rakshabandhanstatus.bestvideomaker.d_util.MyApplication;

/** Picks images from real JPEG files on external storage, found through the media store stand-in. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ImageSelectActivityTest {
    private image_SelectActivity activity;
    private MyApplication app;

    @Before
    public void setUp() throws Exception {
        // The provider must be registered, and the files written, before the activity is built,
        // since the folder list is already filled once setup() returns.
        Robolectric.setupContentProvider(MediaProvider.class, "media");
        File root = Environment.getExternalStorageDirectory();
        // Each file gets its own colour, green 0, 40, 80 and 120 in Rakhi and blue 0 and 50 in
        // Family, so no two images are the same.
        for (int i = 0; i < 4; i++) writeJpeg(new File(root, "DCIM/Rakhi/r" + i + ".jpg"), Color.rgb(200, 40 * i, 60));
        for (int i = 0; i < 2; i++) writeJpeg(new File(root, "Pictures/Family/f" + i + ".jpg"), Color.rgb(30, 90, 50 * i));
        activity = Robolectric.buildActivity(image_SelectActivity.class).setup().get();
        app = MyApplication.instance;
        idle();
    }

    /**
     * Makes any missing folders, then saves a 64 × 48 solid-colour JPEG at quality 90; compress
     * returns false on failure, and that fails the test.
     */
    private static void writeJpeg(File file, int color) throws Exception {
        file.getParentFile().mkdirs();
        Bitmap bitmap = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        try (FileOutputStream out = new FileOutputStream(file)) {
            assertTrue(bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out));
        }
    }

    /**
     * Runs 20 ms of main-looper time, including tasks that fall due in it.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
    }

    /** Lets the main looper and Glide's own threads run until the condition holds. */
    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 300 && !condition.getAsBoolean(); i++) {
            idle();
            Thread.sleep(20);
        }
        assertTrue(condition.getAsBoolean());
    }

    private RecyclerView recycler(int id) {
        return activity.findViewById(id);
    }

    /**
     * The counter text, for example "Picture: 3".
     */
    private String count() {
        return ((TextView) activity.findViewById(R.id.tvImageCount)).getText().toString();
    }

    /**
     * Waits until both folder rows exist, clicks the one whose name matches, and checks that the
     * grid replaced the folder list. If no row matches, nothing is clicked and the visibility
     * checks fail.
     */
    private void openFolder(String name) throws InterruptedException {
        RecyclerView albums = recycler(R.id.rvAlbum);
        waitFor(() -> albums.getChildCount() == 2);
        for (int i = 0; i < albums.getChildCount(); i++) {
            View row = albums.getChildAt(i);
            if (((TextView) row.findViewById(R.id.textView1)).getText().toString().equals(name)) {
                row.performClick();
            }
        }
        idle();
        assertEquals(View.GONE, albums.getVisibility());
        assertEquals(View.VISIBLE, recycler(R.id.rvImageAlbum).getVisibility());
        // The first image of the selected folder must belong to the folder clicked.
        assertEquals(name, app.getImageByAlbum(app.selectedFolderId).get(0).getFolderName());
    }

    /** Taps an image of the open folder once Glide has put its thumbnail in place. */
    private View pick(int position) throws InterruptedException {
        RecyclerView grid = recycler(R.id.rvImageAlbum);
        waitFor(() -> {
            RecyclerView.ViewHolder holder = grid.findViewHolderForAdapterPosition(position);
            return holder != null && ((ImageView) holder.itemView.findViewById(R.id.imageView1)).getDrawable() != null;
        });
        View item = grid.findViewHolderForAdapterPosition(position).itemView;
        item.performClick();
        idle();
        return item;
    }

    /**
     * Taps the remove icon on the row at that position in the selected strip, once it exists.
     */
    private void removeSelected(int position) throws InterruptedException {
        RecyclerView selected = recycler(R.id.rvSelectedImagesList);
        waitFor(() -> selected.findViewHolderForAdapterPosition(position) != null);
        selected.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.ivRemove).performClick();
        idle();
    }

    @Test
    public void listsTheDeviceFoldersWithTheirImageCounts() throws Exception {
        // One album per folder that holds images.
        assertEquals(2, app.albumImages.size());
        RecyclerView albums = recycler(R.id.rvAlbum);
        waitFor(() -> albums.getChildCount() == 2);
        for (int i = 0; i < 2; i++) {
            View row = albums.getChildAt(i);
            String name = ((TextView) row.findViewById(R.id.textView1)).getText().toString();
            String size = ((TextView) row.findViewById(R.id.tvSize)).getText().toString();
            // Folder order is not assumed, so the expected count follows each row's name.
            assertEquals(name.equals("Rakhi") ? "4" : "2", size);
        }
    }

    @Test
    public void picksThreeRemovesOneAddsItBackAndGoesOn() throws Exception {
        openFolder("Rakhi");
        assertEquals("Rakhi", ((TextView) activity.findViewById(R.id.title_toolbar)).getText().toString());
        assertEquals(4, recycler(R.id.rvImageAlbum).getAdapter().getItemCount());
        pick(0);
        pick(1);
        pick(2);
        assertEquals("Picture: 3", count());
        assertEquals(3, recycler(R.id.rvSelectedImagesList).getAdapter().getItemCount());

        // Kept so its count can be checked after it leaves the selection.
        ImageData second = app.selectedImages.get(1);
        removeSelected(1);
        assertEquals("Picture: 2", count());
        // Removal resets the image's own count to 0 and takes it out of the list.
        assertEquals(0, second.imageCount);
        assertFalse(app.selectedImages.contains(second));

        // Picking the same grid item again adds it back, giving three.
        pick(1);
        assertEquals("Picture: 3", count());
        // With three images, Done opens video_CreateActivity.
        activity.findViewById(R.id.tvImageDone).performClick();
        assertEquals(video_CreateActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void openedFromThePreviewItKeepsTheSelection() {
        // Fills the selection before a second activity starts with extra_from_preview set, and
        // expects those three images to remain with the counter showing them.
        for (int i = 0; i < 3; i++) {
            ImageData image = new ImageData();
            image.imagePath = new File(Environment.getExternalStorageDirectory(), "DCIM/Rakhi/r" + i + ".jpg").getPath();
            app.selectedImages.add(image);
        }
        activity = Robolectric.buildActivity(image_SelectActivity.class, new Intent().putExtra("extra_from_preview", true)).setup().get();
        assertEquals(3, app.selectedImages.size());
        assertEquals("Picture: 3", count());
    }

    @Test
    public void doneWithFewerThanThreeOnlyShowsTheToast() throws Exception {
        // Family holds only two images, one fewer than Done needs.
        openFolder("Family");
        pick(0);
        pick(1);
        activity.findViewById(R.id.tvImageDone).performClick();
        assertEquals("Select more than 2 Images for create video", ShadowToast.getTextOfLatestToast());
        // Nothing was started, so Done only showed the toast.
        assertEquals(null, shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void anImagePickedTwiceShowsItsCount() throws Exception {
        openFolder("Family");
        pick(0);
        // Tapping one image twice adds two entries and shows the count 2 on its grid badge.
        View item = pick(0);
        assertEquals(2, app.selectedImages.size());
        assertEquals(2, app.selectedImages.get(0).imageCount);
        RecyclerView grid = recycler(R.id.rvImageAlbum);
        waitFor(() -> grid.findViewHolderForAdapterPosition(0) != null);
        TextView badge = grid.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.textView1);
        assertEquals("2", badge.getText().toString());
        assertEquals(View.VISIBLE, badge.getVisibility());
        assertEquals("Picture: 2", count());
    }

    @Test
    public void noMoreThanNineImages() throws Exception {
        openFolder("Rakhi");
        // Positions 0, 1, 2, 3, 0, 1, 2, 3, 0 give nine picks; the tenth is refused with a toast
        // and the size stays at 9.
        for (int i = 0; i < 9; i++) pick(i % 4);
        assertEquals("Picture: 9", count());
        pick(3);
        assertEquals("No More Select Image", ShadowToast.getTextOfLatestToast());
        assertEquals(9, app.selectedImages.size());
    }

    @Test
    public void anImageWhoseThumbnailFailsIsRefused() throws Exception {
        // A text file with a .jpg name gives Family a third entry that cannot be decoded.
        File bad = new File(Environment.getExternalStorageDirectory(), "Pictures/Family/broken.jpg");
        try (FileOutputStream out = new FileOutputStream(bad)) {
            out.write("not a picture".getBytes());
        }
        // A new activity is built so that its folder scan includes the file just written.
        activity = Robolectric.buildActivity(image_SelectActivity.class).setup().get();
        openFolder("Family");
        int position = 0;
        while (!app.getImageByAlbum(app.selectedFolderId).get(position).imagePath.equals(bad.getPath())) position++;
        // A good image is picked first so thumbnail loading is under way; the 50 idle rounds then
        // give the broken load time to fail.
        pick(position == 0 ? 1 : 0);
        for (int i = 0; i < 50; i++) idle();
        // Clicked directly, since its thumbnail never arrives and pick() would wait in vain.
        recycler(R.id.rvImageAlbum).findViewHolderForAdapterPosition(position).itemView.performClick();
        assertEquals("Image corrupted or not support.", ShadowToast.getTextOfLatestToast());
        // The refused image is not added; only the good one stays selected.
        assertEquals(1, app.selectedImages.size());
        bad.delete();
    }

    @Test
    public void backLeavesTheFolderThenFoldsThePanelThenLeavesAndClears() throws Exception {
        openFolder("Rakhi");
        pick(0);
        // The first back press leaves the open folder for the folder list and does not finish.
        activity.onBackPressed();
        assertEquals(View.VISIBLE, recycler(R.id.rvAlbum).getVisibility());
        assertEquals(View.GONE, recycler(R.id.rvImageAlbum).getVisibility());
        assertFalse(activity.isFinishing());

        // Tapping the header expands the sliding panel, and linearHome is hidden only later, so
        // the test waits for that.
        activity.findViewById(R.id.settings_pane_header).performClick();
        assertTrue(activity.slidingPanel.isExpanded());
        waitFor(() -> activity.findViewById(R.id.linearHome).getVisibility() == View.GONE);
        // With the panel open, back collapses it and again does not finish.
        activity.onBackPressed();
        assertFalse(activity.slidingPanel.isExpanded());
        assertFalse(activity.isFinishing());
        waitFor(() -> activity.findViewById(R.id.linearHome).getVisibility() == View.VISIBLE);

        // With no folder and no open panel, back finishes the activity and empties the selection.
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
        assertTrue(app.selectedImages.isEmpty());
    }
}
