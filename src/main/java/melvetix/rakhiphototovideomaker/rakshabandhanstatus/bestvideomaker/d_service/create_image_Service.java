/*
 * Renders masked transition frames between each pair of consecutive selected images and records
 * their paths, in playback order, in the shared application's videoImages list. For each pair it
 * loads both images as 720x680 frames. For every mask step it cuts the earlier image away with the
 * theme's mask, paints the result over the later image and saves it as a JPEG in a per-pair temp
 * folder. Work stops early when the theme chosen in the app no longer matches the one named in the
 * intent, or when cancelled. The static finished flag marks the end of a run, and the video
 * service polls it before reading the list.
 */
package melvetix.rakhiphototovideomaker.rakshabandhanstatus.bestvideomaker.d_service;

import android.app.IntentService;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import com.bumptech.glide.Glide;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Locale;

import melvetix.rakhiphototovideomaker.rakshabandhanstatus.bestvideomaker.d_data.ImageData;
import melvetix.rakhiphototovideomaker.rakshabandhanstatus.bestvideomaker.d_util.MyApplication;

import callback.ProgressUpdate;

import imaging.BitmapUtils;

import app.storage.StorageUtils;

import transition.TransitionMasks;

public class create_image_Service extends IntentService {

    /**
     * Static and volatile so the video service, on another worker thread, sees the value set here;
     * it is reset at the start of each run and set true when the run stops.
     */
    public static volatile boolean finished = false;
    public String themeName;
    public ArrayList<ImageData> images;
    public MyApplication app;
    /**
     * Taken at the start of the run; progress divides by (imageCount - 1) * 30, one block of 30
     * list entries for each pair.
     */
    public int imageCount;

    public create_image_Service() {
        super(create_image_Service.class.getName());
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Taken before any intent is handled, because onHandleIntent reads the selection and
        // writes the output list through it.
        app = MyApplication.instance;
    }

    @Override
    public void onHandleIntent(Intent intent) {
        this.themeName = intent.getStringExtra("selected_theme");
        this.images = this.app.selectedImages;
        // A new list replaces the old one, so paths from an earlier run do not reach the video
        // step.
        this.app.videoImages = new ArrayList<>();
        finished = false;
        this.imageCount = this.images.size();
        Bitmap bm1 = null;
        int i = 0;
        // Image i is paired with image i + 1, so n images give n - 1 transitions, and with one
        // image nothing is rendered.
        while (i < this.images.size() - 1 && isCurrentTheme()) {
            if (MyApplication.cancelled) {
                break;
            }
            File Folder = new File(StorageUtils.tempDir, this.app.selectedTheme.toString());
            if (!Folder.exists()) {
                Folder.mkdirs();
            }
            // Each pair gets its own folder, e.g. pair 4 writes to IMG_004, so the frame names
            // img00.jpg and up can repeat across pairs.
            File ImageFolder = new File(Folder, String.format(Locale.getDefault(), "IMG_%03d", i));
            if (!ImageFolder.exists()) {
                ImageFolder.mkdirs();
            }
            // The first pair must load its starting image; later pairs reuse the previous pair's
            // end image (bm1 = bm3 below) unless that bitmap has been recycled.
            if (i == 0) {
                Bitmap original = BitmapUtils.loadBitmap(this.images.get(i).imagePath);
                Bitmap bm2 = BitmapUtils.scaleBitmap(original, 720, 680);
                bm1 = BitmapUtils.combineBitmaps(original, bm2, 720, 680, 1.0f, 0);
                bm2.recycle();
                original.recycle();
                System.gc();
            } else if (bm1 == null || bm1.isRecycled()) {
                Bitmap original = BitmapUtils.loadBitmap(this.images.get(i).imagePath);
                Bitmap bm2 = BitmapUtils.scaleBitmap(original, 720, 680);
                bm1 = BitmapUtils.combineBitmaps(original, bm2, 720, 680, 1.0f, 0);
                bm2.recycle();
                original.recycle();
            }
            Bitmap next = BitmapUtils.loadBitmap(this.images.get(i + 1).imagePath);
            Bitmap bm2 = BitmapUtils.scaleBitmap(next, 720, 680);
            Bitmap bm3 = BitmapUtils.combineBitmaps(next, bm2, 720, 680, 1.0f, 0);
            bm2.recycle();
            next.recycle();
            System.gc();
            // The shared static mask table is reallocated as STEPS by STEPS for each pair before
            // this pair's masks are drawn.
            TransitionMasks.maskGrid = new int[TransitionMasks.STEPS][TransitionMasks.STEPS];
            int y = 0;
            while (y < TransitionMasks.maskGrid.length) {
                int x = 0;
                while (x < TransitionMasks.maskGrid[y].length) {
                    TransitionMasks.maskGrid[y][x] = 0;
                    x++;
                }
                y++;
            }
            // Transitions cycle through the theme's list: with 3 transitions, pair 4 uses index 1.
            TransitionMasks.MaskGenerator effect = this.app.selectedTheme.getTransitions().get(i % this.app.selectedTheme.getTransitions().size());
            frameLoop:
            for (int k = 0; k < TransitionMasks.STEPS && isCurrentTheme(); k++) {
                if (MyApplication.cancelled) {
                    break;
                }
                Bitmap maskedBitmap = Bitmap.createBitmap(720, 680, Bitmap.Config.ARGB_8888);
                Paint p = new Paint(Paint.ANTI_ALIAS_FLAG);
                // DST_OUT clears the destination where the source is opaque, so after the mask is
                // drawn maskedBitmap keeps the first image only where the mask is transparent.
                p.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
                Canvas canvas = new Canvas(maskedBitmap);
                canvas.drawBitmap(bm1, 0.0f, 0.0f, null);
                canvas.drawBitmap(effect.getMask(720, 680, k), 0.0f, 0.0f, p);
                Bitmap transitionBitmap = Bitmap.createBitmap(720, 680, Bitmap.Config.ARGB_8888);
                canvas = new Canvas(transitionBitmap);
                // The next image goes underneath, so it shows through wherever the mask removed
                // the first image; as k grows the mask changes and the wipe advances.
                canvas.drawBitmap(bm3, 0.0f, 0.0f, null);
                canvas.drawBitmap(maskedBitmap, 0.0f, 0.0f, new Paint());
                if (isCurrentTheme()) {
                    // Two digits, so step k = 7 is stored as img07.jpg.
                    String name = String.format(Locale.getDefault(), "img%02d.jpg", k);
                    File file = new File(ImageFolder, name);
                    try {
                        if (file.exists()) {
                            file.delete();
                        }
                        FileOutputStream out = new FileOutputStream(file);
                        transitionBitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
                        out.close();
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                    } catch (IOException e2) {
                        e2.printStackTrace();
                    }
                    // Set once a restart position is taken while editing, so the list is trimmed
                    // before the next path is added.
                    boolean errorFlag = false;
                    // While editing, wait until a restart position is set or the work is cancelled
                    do {
                        if (!this.app.editing) {
                            if (errorFlag) {
                                ArrayList<String> t = new ArrayList<>(this.app.videoImages);
                                this.app.videoImages.clear();
                                // Keeps 30 entries for each pair before the restart index, e.g.
                                // restart at 2 keeps the first 60, and never more than the list
                                // holds; restartIndex then goes back to MAX_VALUE so the trim is
                                // done once.
                                int len = Math.min(t.size(), 30 * Math.max(0, i));
                                for (int j = 0; j < len; j++) {
                                    this.app.videoImages.add(t.get(j));
                                }
                                this.app.restartIndex = Integer.MAX_VALUE;
                            }
                            if (isCurrentTheme() && !MyApplication.cancelled) {
                                this.app.videoImages.add(file.getAbsolutePath());
                                // On the last step the final frame is added 8 more times, holding
                                // the finished image on screen before the next transition starts.
                                if (k == TransitionMasks.STEPS - 1) {
                                    for (int j = 0; j < 8; j++) {
                                        if (!isCurrentTheme()) {
                                            break;
                                        } else if (MyApplication.cancelled) {
                                            break;
                                        } else {
                                            this.app.videoImages.add(file.getAbsolutePath());
                                        }
                                    }
                                }
                                // Percentage of the expected entries: with 5 images the divisor is
                                // 120, so 60 entries report 50.
                                new Handler(Looper.getMainLooper()).post(new ProgressUpdate(this, (int) ((((float) this.app.videoImages.size()) * 100.0f) / ((float) ((this.imageCount - 1) * 30)))));
                                continue frameLoop;
                            }
                            // Reached when the theme changed or the work was cancelled; the outer
                            // loop's checks then end the run.
                            break frameLoop;
                        }
                        int start = this.app.restartIndex;
                        if (start != Integer.MAX_VALUE) {
                            i = start;
                            errorFlag = true;
                        }
                    } while (!MyApplication.cancelled);
                    // Reached only when cancelled while editing, which ends the run without
                    // clearing the Glide cache.
                    finished = true;
                    stopSelf();
                    return;
                }
            }
            i++;
            // The end image of this pair becomes the start of the next, so each image after the
            // first is loaded once.
            bm1 = bm3;
        }
        // Glide requires disk-cache clearing off the main thread, and onHandleIntent runs on the
        // service's worker thread.
        Glide.get(this).clearDiskCache();
        finished = true;
        stopSelf();
        isCurrentTheme();
    }

    /**
     * Once the user picks another theme, every loop check fails and this run winds down.
     */
    public final boolean isCurrentTheme() {
        return this.themeName.equals(this.app.getSelectedThemeName());
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    @Deprecated
    public void onStart(Intent intent, int startId) {
        super.onStart(intent, startId);
    }
}
