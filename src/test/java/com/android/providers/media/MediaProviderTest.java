package com.android.providers.media;

import static org.junit.Assert.assertEquals;

import android.database.Cursor;
import android.os.Environment;
import android.provider.MediaStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class MediaProviderTest {
    @Test
    public void answersAnImageQueryWithSelectionAndSortFromTheFiles() throws Exception {
        Robolectric.setupContentProvider(MediaProvider.class, MediaStore.AUTHORITY);
        File root = Environment.getExternalStorageDirectory();
        for (String path : new String[]{"Rakhi/a.jpg", "Rakhi/c.png", "Rakhi/b.JPEG", "Rakhi/notes.txt", "Rakhi/song.mp3", "Other/d.jpg"}) {
            File file = new File(root, path);
            file.getParentFile().mkdirs();
            Files.write(file.toPath(), new byte[]{1, 2, 3});
        }
        Cursor cursor = RuntimeEnvironment.getApplication().getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media.DISPLAY_NAME, MediaStore.Images.Media.DATA, MediaStore.Images.Media.SIZE},
                MediaStore.Images.Media.BUCKET_DISPLAY_NAME + " = ?", new String[]{"Rakhi"},
                MediaStore.Images.Media.DISPLAY_NAME + " DESC");
        StringBuilder names = new StringBuilder();
        while (cursor.moveToNext()) names.append(cursor.getString(0)).append(' ');
        assertEquals("c.png b.JPEG a.jpg ", names.toString());
        cursor.moveToFirst();
        assertEquals(new File(root, "Rakhi/c.png").getAbsolutePath(), cursor.getString(1));
        assertEquals(3, cursor.getLong(2));
        cursor.close();
    }
}
