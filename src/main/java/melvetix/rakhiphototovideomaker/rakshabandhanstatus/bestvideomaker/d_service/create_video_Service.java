/*
 * Builds the final MP4 from the transition frames and the optional music track, then registers it
 * with the media store and notifies the app's listener. It first writes audio.txt, a one-entry
 * concat list naming the chosen track, and argument lists that copy it into audio.mp3. It then
 * waits for the image service's finished flag before writing video.txt, a concat list with one
 * line per entry of videoImages. One of three argument lists is built, depending on whether music
 * and a frame are chosen, with the list read at 30 / imageDuration entries per second and the
 * output named by timestamp. The listener is called on the main thread at the end.
 */
package melvetix.rakhiphototovideomaker.rakshabandhanstatus.bestvideomaker.d_service;

import android.app.IntentService;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;

import com.arthenica.mobileffmpeg.Config;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import melvetix.rakhiphototovideomaker.rakshabandhanstatus.bestvideomaker.R;
import melvetix.rakhiphototovideomaker.rakshabandhanstatus.bestvideomaker.d_util.MyApplication;

import callback.AudioCallback;
import callback.VideoCallback;

import imaging.BitmapUtils;

import callbacks.VideoListener;

import app.storage.StorageUtils;

public class create_video_Service extends IntentService {

    public File audioFile;
    /**
     * Length of the video in seconds: imageDuration times the number of selected images, e.g. 3 ×
     * 5 = 15; used as the -t limit and, times 1000, as the media-store duration.
     */
    public float totalDuration;
    public File audioListFile;
    public MyApplication app;

    public create_video_Service() {
        super(create_video_Service.class.getName());
    }

    @Override
    public void onHandleIntent(Intent intent) {
        this.app = MyApplication.instance;
        this.totalDuration = this.app.imageDuration * ((float) this.app.selectedImages.size());
        this.audioListFile = new File(StorageUtils.tempDir, "audio.txt");
        this.audioFile = new File(StorageUtils.outputDir, "audio.mp3");
        // Both files are deleted first, since the list below is opened for appending and would
        // otherwise keep entries from earlier runs.
        this.audioFile.delete();
        this.audioListFile.delete();
        // One concat entry of the form file '<path>'. Without music the entry names no file, and
        // the video below is made without sound.
        String content = String.format("file '%s'", this.app.musicData == null ? "" : this.app.musicData.track_data);
        File directory = StorageUtils.tempDir;
        if (!directory.exists()) {
            directory.mkdirs();
        }
        File audioList = new File(directory, "audio.txt");
        if (!audioList.exists()) {
            try {
                audioList.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        try {
            BufferedWriter buffWriter = new BufferedWriter(new FileWriter(audioList, true));
            buffWriter.append(content);
            buffWriter.newLine();
            buffWriter.close();
        } catch (IOException e2) {
            e2.printStackTrace();
        }
        // A concat of the one-entry list into audio.mp3 with stream copy, so the track data is not
        // re-encoded.
        String[] args = new String[]{"-f", "concat", "-safe", "0", "-i", this.audioListFile.getAbsolutePath(), "-c", "copy", "-preset", "ultrafast", "-ac", "2", this.audioFile.getAbsolutePath()};
        int rc = Config.a(0L, args);
        if (rc != 0 && rc != 255) {
            Config.b(4);
        }
        Config.b = new AudioCallback(this);
        // Wait until all transition frames have been written
        while (!create_image_Service.finished) {
            SystemClock.sleep(100);
        }
        File videoList = new File(StorageUtils.tempDir, "video.txt");
        // Deleted before the loop because every path is appended, one line each in videoImages
        // order, including the repeated hold frames.
        videoList.delete();
        for (int counter_i = 0; counter_i < this.app.videoImages.size(); counter_i++) {
            content = String.format("file '%s'", new Object[]{this.app.videoImages.get(counter_i)});
            File videoDirectory = StorageUtils.tempDir;
            if (!videoDirectory.exists()) {
                videoDirectory.mkdirs();
            }
            File videoListFile = new File(videoDirectory, "video.txt");
            if (!videoListFile.exists()) {
                try {
                    videoListFile.createNewFile();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            try {
                BufferedWriter buffWriter = new BufferedWriter(new FileWriter(videoListFile, true));
                buffWriter.append(content);
                buffWriter.newLine();
                buffWriter.close();
            } catch (IOException e2) {
                e2.printStackTrace();
            }
        }
        // Named from the current time as video_yyyy_MMM_dd_HH_mm_ss.mp4, with English month names
        // whatever the device locale.
        File output = new File(StorageUtils.outputDir, "video_" + new SimpleDateFormat("yyyy_MMM_dd_HH_mm_ss", Locale.ENGLISH).format(new Date()) + ".mp4");
        content = output.getAbsolutePath();
        String[] ffmpegCommand;
        if (this.app.musicData == null) {
            ffmpegCommand = new String[19];
            // The frames at the same input rate as below, with no sound.
            ffmpegCommand[0] = "-r";
            // With 30 list entries for each pair and imageDuration 3, the list is read at 10
            // entries per second, so each pair lasts 3 seconds.
            ffmpegCommand[1] = String.valueOf(30.0f / this.app.imageDuration);
            ffmpegCommand[2] = "-f";
            ffmpegCommand[3] = "concat";
            ffmpegCommand[4] = "-safe";
            ffmpegCommand[5] = "0";
            ffmpegCommand[6] = "-i";
            ffmpegCommand[7] = videoList.getAbsolutePath();
            ffmpegCommand[8] = "-b";
            ffmpegCommand[9] = "2000k";
            ffmpegCommand[10] = "-r";
            ffmpegCommand[11] = "30";
            ffmpegCommand[12] = "-c:v";
            ffmpegCommand[13] = "mpeg4";
            ffmpegCommand[14] = "-preset";
            ffmpegCommand[15] = "ultrafast";
            ffmpegCommand[16] = "-pix_fmt";
            ffmpegCommand[17] = "yuv420p";
            ffmpegCommand[18] = content;
        } else if (this.app.selectedFrame != -1 && this.app.selectedFrame != R.drawable.no_frame) {
            File frame = StorageUtils.frameFile;
            // An existing frame file is reused as it is; otherwise the drawable is decoded, scaled
            // to 720x680 unless already that size and saved as PNG to match the frame images.
            if (!frame.exists()) {
                try {
                    Bitmap bm = BitmapFactory.decodeResource(getResources(), this.app.selectedFrame);
                    if (!(bm.getWidth() == 720 && bm.getHeight() == 680)) {
                        bm = BitmapUtils.scaleBitmap(bm, 720, 680);
                    }
                    OutputStream fos = new FileOutputStream(frame);
                    bm.compress(Bitmap.CompressFormat.PNG, 100, fos);
                    fos.flush();
                    fos.close();
                    bm.recycle();
                    System.gc();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // Three inputs, frames, frame image and audio; the overlay at 0:0 draws the frame
            // image over the video, -t cuts the output to totalDuration, and the output rate here
            // is 30 / imageDuration instead of 30.
            ffmpegCommand = new String[]{"-r", String.valueOf(30.0f / this.app.imageDuration), "-f", "concat", "-safe", "0", "-i", videoList.getAbsolutePath(), "-i", StorageUtils.frameFile.getAbsolutePath(), "-i", this.audioFile.getAbsolutePath(), "-filter_complex", "overlay= 0:0", "-strict", "experimental", "-r", String.valueOf(30.0f / this.app.imageDuration), "-t", String.valueOf(this.totalDuration), "-c:v", "mpeg4", "-b", "2000k", "-preset", "ultrafast", "-pix_fmt", "yuv420p", "-ac", "2", content};
        } else {
            // Like the frame branch but without the overlay input, and with a fixed output rate of
            // 30.
            ffmpegCommand = new String[]{"-r", String.valueOf(30.0f / this.app.imageDuration), "-f", "concat", "-safe", "0", "-i", videoList.getAbsolutePath(), "-i", this.audioFile.getAbsolutePath(), "-strict", "experimental", "-r", "30", "-t", String.valueOf(this.totalDuration), "-c:v", "mpeg4", "-b", "2000k", "-preset", "ultrafast", "-pix_fmt", "yuv420p", "-ac", "2", content};
        }
        int rc2 = Config.a(0L, ffmpegCommand);
        if (rc2 != 0 && rc2 != 255) {
            Config.b(4);
        }
        Config.b = new VideoCallback(this);
        stopService(new Intent(this, create_video_Service.class));
        try {
            // File.length gives 0 when the output file does not exist.
            long size_input = new File(content).length();
            String artist = getResources().getString(R.string.artist_name);
            ContentValues values = new ContentValues();
            values.put("_data", content);
            values.put("_size", Long.valueOf(size_input));
            values.put("mime_type", "video/mp4");
            values.put("artist", artist);
            // Milliseconds, e.g. 15 seconds gives 15000; any failure of the insert is swallowed,
            // so the video file remains even without a media row.
            values.put("duration", Float.valueOf(this.totalDuration * 1000.0f));
            getContentResolver().insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values);
        } catch (Exception e2) {
        }
        try {
            // Asks the media scanner to index the new file so it appears in galleries.
            sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(new File(content))));
        } catch (Exception e3) {
            e3.printStackTrace();
        }
        // Posted to the main looper so the listener's callbacks run on the UI thread.
        new Handler(Looper.getMainLooper()).post(new VideoReadyRunnable(content));
        StorageUtils.cleanUp();
        stopSelf();
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Carries the output path from the worker thread to the main thread.
     */
    public class VideoReadyRunnable implements Runnable {
        public final String path;

        public VideoReadyRunnable(String path) {
            this.path = path;
        }

        @Override
        public void run() {
            // Read when the task runs; if no listener is set then, the result is dropped without
            // notice.
            VideoListener listener = create_video_Service.this.app.videoListener;
            if (listener != null) {
                // Completion is reported before the path is handed over.
                listener.onProgressUpdate(100.0f);
                listener.onVideoCreated(this.path);
            }
        }
    }
}
