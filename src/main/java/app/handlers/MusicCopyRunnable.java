/*
 * Runs on a create screen in one of two ways. Action 0 installs the selected theme's bundled track
 * as the current music, and any other action clears Glide's disk cache. The music path writes a
 * file, prepares a MediaPlayer on it and stores a new MusicData in the shared application. It then
 * posts CreateTaskRunnable with action 1 to the UI thread, so the screen reloads music and
 * restarts its preview.
 */
package app.handlers;

import android.media.AudioManager;
import android.media.MediaPlayer;

import com.bumptech.glide.Glide;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

import app.storage.StorageUtils;
import app.theme.FrameTheme;

import melvetix.rakhiphototovideomaker.rakshabandhanstatus.bestvideomaker.d_activity.video_CreateActivity;
import melvetix.rakhiphototovideomaker.rakshabandhanstatus.bestvideomaker.d_data.MusicData;
import melvetix.rakhiphototovideomaker.rakshabandhanstatus.bestvideomaker.d_util.MyApplication;

public final class MusicCopyRunnable implements Runnable {
    public final int action;
    public final video_CreateActivity activity;

    @Override
    public final void run() {
        switch (this.action) {
            case 0:
                video_CreateActivity createActivity = this.activity;
                MyApplication application = createActivity.application;
                FrameTheme frameTheme = application.selectedTheme;
                try {
                    // Copies the theme's music to a temporary file and uses it as the current track.
                    StorageUtils.baseDir.mkdirs();
                    StorageUtils.tempDir.mkdir();
                    // Uses a fixed name under baseDir, so each run deletes and replaces the
                    // previous copy.
                    File file = new File(StorageUtils.baseDir, "temp.mp3");
                    if (file.exists()) {
                        StorageUtils.delete(file);
                    }
                    InputStream inputStream = createActivity.getResources().openRawResource(frameTheme.getThemeMusic());
                    FileOutputStream fileOutputStream = new FileOutputStream(file);
                    byte[] buffer = new byte[1024];
                    while (true) {
                        // read may return fewer bytes than the buffer holds, and each write uses
                        // the count actually read. A 2500-byte track, for example, can be written
                        // as 1024, 1024 and then 452 bytes, ending when read returns -1.
                        int read = inputStream.read(buffer);
                        if (read > 0) {
                            fileOutputStream.write(buffer, 0, read);
                        } else {
                            inputStream.close();
                            fileOutputStream.close();
                            MediaPlayer mediaPlayer = new MediaPlayer();
                            mediaPlayer.setDataSource(file.getAbsolutePath());
                            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                            // prepare() blocks until the file is ready and throws if the file
                            // cannot be played, which skips the shared update below.
                            mediaPlayer.prepare();
                            MusicData musicData = new MusicData();
                            musicData.track_data = file.getAbsolutePath();
                            mediaPlayer.setOnPreparedListener(new MusicDurationListener(musicData));
                            musicData.track_Title = "temp";
                            MyApplication musicApplication = createActivity.application;
                            // Marks the track as theme music rather than a user pick, and replaces
                            // the shared musicData.
                            musicApplication.isCustomMusic = false;
                            musicApplication.musicData = musicData;
                            break;
                        }
                    }
                } catch (Exception e) {
                    // A failure is only printed. The shared music stays as it was, yet the UI step
                    // below still runs.
                    e.printStackTrace();
                }
                createActivity.runOnUiThread(new CreateTaskRunnable(createActivity, 1));
                return;
            default:
                // Glide requires disk cache clearing off the main thread, so this action must run
                // on a background thread.
                Glide.get(this.activity).clearDiskCache();
                return;
        }
    }

    public MusicCopyRunnable(video_CreateActivity createActivity, int action) {
        this.action = action;
        this.activity = createActivity;
    }
}
