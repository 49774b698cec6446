/*
 * Click listener for MusicListActivity. Kind 0 cuts the selected part of the track to a temp file
 * on a background thread, behind a modal dialog. Any other kind plays from the selection start.
 * The cut range comes from the waveform's pixel markers, which are converted to seconds and then
 * to frames. The selected music is handed to MyApplication as soon as the save starts.
 */
package app.handlers;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;

import java.io.File;

import app.storage.StorageUtils;
import kotlin.jvm.internal.Intrinsics;
import melvetix.rakhiphototovideomaker.rakshabandhanstatus.bestvideomaker.R;
import melvetix.rakhiphototovideomaker.rakshabandhanstatus.bestvideomaker.d_activity.MusicListActivity;
import melvetix.rakhiphototovideomaker.rakshabandhanstatus.bestvideomaker.d_util.MyApplication;
import melvetix.rakhiphototovideomaker.rakshabandhanstatus.bestvideomaker.d_view.WaveformView;

public final class MusicSaveClickListener implements View.OnClickListener {
    public final int kind;
    public final MusicListActivity activity;
    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0:
                MusicListActivity musicListActivity = activity;
                Intrinsics.checkNotNullParameter(this.activity, "");
                if (activity.isPlaying) {
                    musicListActivity.pausePlayback();
                }

                String extension = musicListActivity.fileExtension;

                // mkdirs does nothing when the folder already exists. The output name is "temp"
                // plus the track's extension, so ".mp3" gives temp.mp3.
                StorageUtils.baseDir.mkdirs(); // Ensure directory exists
                File file = new File(StorageUtils.baseDir, "temp" + extension);
                // A temp file left from an earlier save is deleted before the new path is used.
                if (file.exists()) {
                    StorageUtils.delete(file);
                }
                String absolutePath = file.getAbsolutePath();
                Intrinsics.checkNotNullExpressionValue(absolutePath, "tempFile.absolutePath");


                WaveformView waveformView = musicListActivity.waveformView;
                Intrinsics.checkNotNull(waveformView);
                // startPos and endPos are marker positions in waveform pixels. Each is turned into
                // seconds and then into a frame index, which is the form the save thread takes.
                double startSeconds = waveformView.pixelsToSeconds(musicListActivity.startPos);
                WaveformView waveformView2 = musicListActivity.waveformView;
                Intrinsics.checkNotNull(waveformView2);
                double endSeconds = waveformView2.pixelsToSeconds(musicListActivity.endPos);
                WaveformView waveformView3 = musicListActivity.waveformView;
                Intrinsics.checkNotNull(waveformView3);
                int startFrame = waveformView3.secondsToFrames(startSeconds);
                WaveformView waveformView4 = musicListActivity.waveformView;
                Intrinsics.checkNotNull(waveformView4);
                int endFrame = waveformView4.secondsToFrames(endSeconds);
                // Length in whole seconds, rounded half up by adding 0.5 before truncating. For
                // example, a start of 2.3 s and an end of 12.9 s give 10.6 + 0.5 = 11.1, so 11.
                int durationSeconds = (int) ((endSeconds - startSeconds) + 0.5d);
                // The dialog goes into the activity's progressDialog field, not a local, so it
                // stays reachable from the activity.
                musicListActivity.progressDialog = new Dialog(musicListActivity);

                View inflate = LayoutInflater.from(musicListActivity).inflate(R.layout.music_save, null);
                Intrinsics.checkNotNullExpressionValue(inflate, "from(this).inflate(R.layout.music_save, null)");
                Dialog dialog = musicListActivity.progressDialog;
                Intrinsics.checkNotNull(dialog);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                Dialog dialog2 = musicListActivity.progressDialog;
                Intrinsics.checkNotNull(dialog2);
                Window window = dialog2.getWindow();
                Intrinsics.checkNotNull(window);
                window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                Dialog dialog3 = musicListActivity.progressDialog;
                Intrinsics.checkNotNull(dialog3);
                dialog3.setContentView(inflate);
                Dialog dialog4 = musicListActivity.progressDialog;
                Intrinsics.checkNotNull(dialog4);
                // Not cancelable, so a back press can't close the dialog while the save runs.
                dialog4.setCancelable(false);
                Dialog dialog5 = musicListActivity.progressDialog;
                Intrinsics.checkNotNull(dialog5);
                // The dialog is shown before the thread starts, so it is already visible when work
                // begins.
                dialog5.show();
                // The arguments are the output path, the activity, the start and end frames, the
                // base name "temp" and the rounded duration.
                VideoSaveThread videoSaveThread = new VideoSaveThread(absolutePath, musicListActivity, startFrame, endFrame, "temp", durationSeconds);
                videoSaveThread.start();
                // This runs right after the thread starts, not after the save ends.
                MyApplication.instance.setMusicData(musicListActivity.selectedMusic);
                // A player that exists and is still playing is stopped; a null player is skipped.
                MediaPlayer mediaPlayer = musicListActivity.mediaPlayer;
                if (mediaPlayer != null) {
                    Intrinsics.checkNotNull(mediaPlayer);
                    if (mediaPlayer.isPlaying()) {
                        MediaPlayer mediaPlayer2 = musicListActivity.mediaPlayer;
                        Intrinsics.checkNotNull(mediaPlayer2);
                        mediaPlayer2.stop();
                        return;
                    }
                    return;
                }
                return;
            default:
                MusicListActivity musicListActivity2 = activity;
                Intrinsics.checkNotNullParameter(musicListActivity2, "");
                // Any other kind starts playback at the start marker's pixel position.
                musicListActivity2.startPlayback(musicListActivity2.startPos);
        }
    }

    public MusicSaveClickListener(MusicListActivity musicListActivity, int i) {
        this.kind = i;
        this.activity = musicListActivity;
    }

}
