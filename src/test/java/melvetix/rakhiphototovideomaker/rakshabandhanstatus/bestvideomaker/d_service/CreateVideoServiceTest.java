/*
 * Runs the whole video pipeline under Robolectric with native graphics. Picked images go to the
 * frame service, then the video service, and the result is checked with the ffprobe command-line
 * tool. The services are built with buildIntentService and their onHandleIntent is called on a
 * separate thread. The tests read and change shared state: MyApplication.instance, its selected
 * images, frames and music, and the static AdConfig flags. Results posted to the main looper reach
 * the screens only when a test idles that looper.
 */
package melvetix.rakhiphototovideomaker.rakshabandhanstatus.bestvideomaker.d_service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Environment;
import android.os.Looper;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import app.ads.AdConfig;
import app.storage.StorageUtils;
import host.UnshowableAds;
import melvetix.rakhiphototovideomaker.rakshabandhanstatus.bestvideomaker.R;
import melvetix.rakhiphototovideomaker.rakshabandhanstatus.bestvideomaker.d_activity.ProgressVideoActivity;
import melvetix.rakhiphototovideomaker.rakshabandhanstatus.bestvideomaker.d_activity.video_CreateActivity;
import melvetix.rakhiphototovideomaker.rakshabandhanstatus.bestvideomaker.d_activity.video_ShareActivity;
import melvetix.rakhiphototovideomaker.rakshabandhanstatus.bestvideomaker.d_data.ImageData;
import melvetix.rakhiphototovideomaker.rakshabandhanstatus.bestvideomaker.d_util.MyApplication;
import melvetix.rakhiphototovideomaker.rakshabandhanstatus.bestvideomaker.d_view.FreshDownloadView;

/**
 * Four picked images: the create screen starts the frame service, its done control the video
 * service, and the progress screen opens the share screen with the mp4 that ffmpeg made.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CreateVideoServiceTest {

    /**
     * Writes count JPEG files, 320 by 240, into DCIM/Rakhi under external storage and adds each
     * one to app.selectedImages. The colours differ by index: image 0 is rgb(0,200,90) and image 3
     * is rgb(180,80,90).
     */
    private static void pickImages(MyApplication app, int count) throws Exception {
        File root = Environment.getExternalStorageDirectory();
        for (int i = 0; i < count; i++) {
            File jpeg = new File(root, "DCIM/Rakhi/r" + i + ".jpg");
            jpeg.getParentFile().mkdirs();
            Bitmap bitmap = Bitmap.createBitmap(320, 240, Bitmap.Config.ARGB_8888);
            bitmap.eraseColor(Color.rgb(60 * i, 200 - 40 * i, 90));
            try (FileOutputStream out = new FileOutputStream(jpeg)) {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            }
            ImageData image = new ImageData();
            image.imagePath = jpeg.getAbsolutePath();
            app.selectedImages.add(image);
        }
    }

    @Test
    public void fourImagesMakeAVideoWithTheThemesMusic() throws Exception {
        MyApplication app = MyApplication.instance;
        pickImages(app, 4);
        // Robolectric's player knows only what it is told: the theme's copied music plays 40 s.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(new File(StorageUtils.baseDir, "temp.mp3").getAbsolutePath()),
                new ShadowMediaPlayer.MediaInfo(40000, 0));
        // Sets 1.5 s per image and the f3 frame.
        app.imageDuration = 1.5f;
        app.selectedFrame = R.drawable.f3;

        video_CreateActivity create = Robolectric.buildActivity(video_CreateActivity.class).setup().get();
        // Waits up to 200 × 20 ms, about 4 s, for musicData to be set.
        for (int i = 0; i < 200 && app.musicData == null; i++) {
            Thread.sleep(20); // no music chosen: the theme's music is copied on a worker thread
        }
        // Idling lets the create screen's posted work start the frame service.
        shadowOf(Looper.getMainLooper()).idle();
        Intent imageIntent = shadowOf(app).getNextStartedService();
        assertEquals(create_image_Service.class.getName(), imageIntent.getComponent().getClassName());
        // Only create() is run. onHandleIntent is then called by hand on a worker thread.
        create_image_Service images = Robolectric.buildIntentService(create_image_Service.class, imageIntent).create().get();
        onWorkerThread(() -> images.onHandleIntent(imageIntent));
        assertTrue(create_image_Service.finished);
        // Expects 90 frames. With the ffprobe check below, which expects 3 × 1.5 = 4.5 s of video,
        // that is 20 frames per second.
        assertEquals(90, app.videoImages.size());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(25, create.progressBar.getProgress());

        // The done control starts the video service and the progress screen.
        create.findViewById(R.id.ivDone).performClick();
        Intent videoIntent = shadowOf(app).getNextStartedService();
        assertEquals(create_video_Service.class.getName(), videoIntent.getComponent().getClassName());
        Intent progressIntent = shadowOf(create).getNextStartedActivity();
        assertEquals(ProgressVideoActivity.class.getName(), progressIntent.getComponent().getClassName());
        // The progress screen is built from the exact intent the create screen started, so it is
        // live when the service reports.
        ProgressVideoActivity progress = Robolectric.buildActivity(ProgressVideoActivity.class, progressIntent).setup().get();

        create_video_Service video = Robolectric.buildIntentService(create_video_Service.class, videoIntent).create().get();
        onWorkerThread(() -> video.onHandleIntent(videoIntent));
        // Delivers the results the video service posted to the main looper.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1f, ((FreshDownloadView) progress.findViewById(R.id.freshDownloadView1)).getProgress(), 0f);
        Intent share = shadowOf(progress).getNextStartedActivity();
        assertNotNull(share);
        assertEquals(video_ShareActivity.class.getName(), share.getComponent().getClassName());
        String path = share.getStringExtra(Intent.EXTRA_TEXT);
        // The video must be in StorageUtils.outputDir, with a name of the form video_*.mp4.
        assertEquals(StorageUtils.outputDir, new File(path).getParentFile());
        assertTrue(new File(path).getName().matches("video_.*\\.mp4"));

        // codec_type,frames,duration per stream
        Result probe = run("ffprobe", "-v", "error", "-count_frames", "-show_entries", "stream=codec_type,nb_read_frames,duration", "-of", "csv=p=0", path);
        // On failure, the assert message shows ffprobe's output, including any errors.
        assertEquals(probe.out.toString(), 0, probe.rc);
        // Exactly one video stream and one audio stream are expected.
        assertEquals(probe.out.toString(), 2, probe.out.size());
        for (String line : probe.out) {
            String[] f = line.split(",");
            if (f[0].equals("video")) {
                // The code reads f[2] as the frame count and f[1] as the duration in seconds.
                assertEquals(90, Integer.parseInt(f[2]));
                // The video lasts 3 × 1.5 = 4.5 s and the audio 4 × 1.5 = 6 s, each within 0.1 s.
                assertEquals(3 * 1.5, Double.parseDouble(f[1]), 0.1);
            } else {
                assertEquals("audio", f[0]);
                assertEquals(4 * 1.5, Double.parseDouble(f[1]), 0.1);
            }
        }
    }

    /** Without music (the theme's could not be read) the frame service's frames become a silent video. */
    @Test
    public void withoutMusicTheVideoHasNoSound() throws Exception {
        MyApplication app = MyApplication.instance;
        pickImages(app, 3);
        app.imageDuration = 1.0f;
        // The frame service intent is built here with a selected_theme extra, with no create
        // screen in between.
        Intent imageIntent = new Intent(app, create_image_Service.class).putExtra("selected_theme", app.getSelectedThemeName());
        create_image_Service images = Robolectric.buildIntentService(create_image_Service.class, imageIntent).create().get();
        onWorkerThread(() -> images.onHandleIntent(imageIntent));
        ProgressVideoActivity progress = Robolectric.buildActivity(ProgressVideoActivity.class).setup().get();
        // The video service is built without an intent and is handed an empty one.
        create_video_Service video = Robolectric.buildIntentService(create_video_Service.class).create().get();
        onWorkerThread(() -> video.onHandleIntent(new Intent()));
        shadowOf(Looper.getMainLooper()).idle();

        String path = shadowOf(progress).getNextStartedActivity().getStringExtra(Intent.EXTRA_TEXT);
        Result probe = run("ffprobe", "-v", "error", "-show_entries", "stream=codec_type,duration", "-of", "csv=p=0", path);
        assertEquals(probe.out.toString(), 1, probe.out.size());
        assertEquals("video", probe.out.get(0).split(",")[0]);
        // With 3 images at 1.0 s each, the video lasts 2 × 1.0 = 2 s, one image duration fewer
        // than the number of images, as in the first test.
        assertEquals(2 * 1.0, Double.parseDouble(probe.out.get(0).split(",")[1]), 0.1);
    }

    @Test
    public void anAdThatCannotShowStillOpensTheShareScreen() {
        AdConfig.isAdsAllowed = true;
        AdConfig.adClicksAllowed = AdConfig.maxAdClicks;
        AdConfig.interstitialAd = UnshowableAds.interstitial();
        ProgressVideoActivity progress = Robolectric.buildActivity(ProgressVideoActivity.class).setup().get();
        // Calls onVideoCreated directly with a path that is only passed on to the share screen.
        progress.onVideoCreated("/sdcard/video.mp4");
        shadowOf(Looper.getMainLooper()).idle();
        // Set back off before the asserts, so a failing assert cannot leave ads on for later
        // tests.
        AdConfig.isAdsAllowed = false;
        Intent share = shadowOf(progress).getNextStartedActivity();
        assertEquals(video_ShareActivity.class.getName(), share.getComponent().getClassName());
        assertEquals("/sdcard/video.mp4", share.getStringExtra(Intent.EXTRA_TEXT));
        assertFalse(AdConfig.isAdShowing);
    }

    /** As an IntentService runs its work: off the main thread. */
    private static void onWorkerThread(Runnable work) throws InterruptedException {
        // join() blocks until the work ends, so asserts after this call see the service's finished
        // state.
        Thread thread = new Thread(work);
        thread.start();
        thread.join();
    }

    /**
     * Holds the process exit code and its output lines.
     */
    private static final class Result {
        int rc;
        final List<String> out = new ArrayList<>();
    }

    private static Result run(String... command) throws Exception {
        // stderr is merged into stdout, so error text lands in out. Output is read to the end
        // before waitFor, so a full pipe cannot stall the process.
        Process process = new ProcessBuilder(command).redirectErrorStream(true).start();
        Result result = new Result();
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream()))) {
            for (String line; (line = reader.readLine()) != null; ) {
                result.out.add(line);
            }
        }
        result.rc = process.waitFor();
        return result;
    }
}
