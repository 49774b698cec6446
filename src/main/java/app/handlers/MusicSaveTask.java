/*
 * Completes a music save once the output file exists. Files of 512 bytes or less are deleted and
 * reported in a dialog that cannot be cancelled. Larger files are added to MediaStore as audio,
 * the new Uri is returned as the activity result, the selected music record is pointed at the file
 * and stored in the application, and the list screen closes.
 */
package app.handlers;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import androidx.appcompat.app.AlertDialog;

import java.io.File;

import melvetix.rakhiphototovideomaker.rakshabandhanstatus.bestvideomaker.R;
import melvetix.rakhiphototovideomaker.rakshabandhanstatus.bestvideomaker.d_activity.MusicListActivity;
import melvetix.rakhiphototovideomaker.rakshabandhanstatus.bestvideomaker.d_data.MusicData;
import melvetix.rakhiphototovideomaker.rakshabandhanstatus.bestvideomaker.d_util.MyApplication;

public final class MusicSaveTask implements Runnable {
    public final MusicListActivity activity;
    public final CharSequence title;
    public final String outPath;
    public final File outFile;
    public final int duration;

    public MusicSaveTask(MusicListActivity activity, CharSequence title, String outPath, File outFile, int duration) {
        this.activity = activity;
        this.title = title;
        this.outPath = outPath;
        this.outFile = outFile;
        this.duration = duration;
    }

    @Override
    public final void run() {
        MusicListActivity musicListActivity = activity;
        // A file this small is treated as a failed save
        if (outFile.length() <= 512) {
            // The short file is removed before the dialog shows, and this path neither sets a
            // result nor finishes the activity.
            outFile.delete();
            AlertDialog.Builder builder = new AlertDialog.Builder(musicListActivity);
            builder.setTitle(R.string.alert_title_failure);
            builder.setMessage(R.string.too_small_error);
            builder.setPositiveButton(R.string.alert_ok_button, null);
            builder.setCancelable(false);
            builder.create().show();
            return;
        }
        // Read again after the check, so a 2048-byte file stores 2048 in _size.
        long fileSize = outFile.length();
        String artistName = musicListActivity.getResources().getString(R.string.artist_name);
        ContentValues values = new ContentValues();
        // Keys are MediaStore audio column names; _data holds the file path that the row
        // describes.
        values.put("_data", outPath);
        values.put("title", title.toString());
        values.put("_size", Long.valueOf(fileSize));
        values.put("mime_type", "audio/mpeg");
        values.put("artist", artistName);
        // duration is in seconds; the column, like track_duration below, takes milliseconds. For
        // example, 30 becomes 30000.
        values.put("duration", Integer.valueOf(duration * 1000));
        values.put("is_music", Boolean.TRUE);
        // getContentUriForPath chooses the internal or external audio table from outPath.
        Uri newUri = musicListActivity.getContentResolver().insert(MediaStore.Audio.Media.getContentUriForPath(outPath), values);
        Intent newIntent = new Intent();
        // The returned Intent's data is the new MediaStore Uri.
        musicListActivity.setResult(Activity.RESULT_OK, newIntent.setData(newUri));
        // The selected record is updated in place before setMusicData, so the application receives
        // the new path and the duration in milliseconds.
        MusicData musicData = musicListActivity.selectedMusic;
        musicData.track_data = outPath;
        MusicData musicData2 = musicListActivity.selectedMusic;
        musicData2.track_duration = duration * 1000;
        MyApplication companion = MyApplication.instance;
        companion.setMusicData(musicListActivity.selectedMusic);
        // Finished after setResult, so the caller gets RESULT_OK together with the Uri.
        musicListActivity.finish();
    }
}
