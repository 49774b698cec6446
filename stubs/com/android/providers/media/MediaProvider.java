// Stand-in for the device's media store (Android's MediaProvider, authority "media"): answers
// MediaStore.Images, .Audio and .Video queries on external storage from the files actually there
// (jpg/jpeg/png, mp3, mp4), walked on each query, with the rows the app inserted laid over them.
// The app's own projection, selection, arguments and sort order run on an in-memory SQLite table.
// Durations come from Debian's ffprobe. Not in the manifest: the launcher and the tests install it
// under Robolectric with Robolectric.setupContentProvider(MediaProvider.class, "media").
package com.android.providers.media;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Environment;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class MediaProvider extends ContentProvider {
    private static final String COLUMNS = "_id INTEGER, _data TEXT, title TEXT, _display_name TEXT, bucket_id INTEGER,"
            + " bucket_display_name TEXT, duration INTEGER, datetaken INTEGER, date_added INTEGER, date_modified INTEGER,"
            + " mime_type TEXT, is_music INTEGER, artist TEXT, album TEXT, _size INTEGER";
    /** Rows inserted through the resolver, by table ("images", "audio", "video") and path. */
    private static final Map<String, Map<String, ContentValues>> inserted = new ConcurrentHashMap<>();
    private static final Map<String, Long> durations = new ConcurrentHashMap<>();

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        // The table comes from the second path segment, as with external/images/media. The volume
        // segment is ignored.
        String table = uri.getPathSegments().get(1);
        Map<String, ContentValues> rows = new LinkedHashMap<>();
        walk(Environment.getExternalStorageDirectory(), table, rows);
        for (ContentValues values : inserted.getOrDefault(table, new LinkedHashMap<>()).values()) {
            String path = values.getAsString("_data");
            if (!new File(path).exists()) continue;
            ContentValues row = rows.containsKey(path) ? rows.get(path) : describe(new File(path), table, null);
            row.putAll(values);
            rows.put(path, row);
        }
        // Every query builds a new in-memory table from the files on disk, unlike the real
        // provider, which keeps a persistent index.
        SQLiteDatabase db = SQLiteDatabase.create(null);
        db.execSQL("CREATE TABLE files (" + COLUMNS + ")");
        for (ContentValues row : rows.values()) db.insert("files", null, row);
        return db.query("files", projection, selection, selectionArgs, null, null, sortOrder);
    }

    private static void walk(File dir, String table, Map<String, ContentValues> rows) {
        File[] files = dir.listFiles();
        if (files == null) return;
        for (File file : files) {
            if (file.isDirectory()) {
                walk(file, table, rows);
                continue;
            }
            String name = file.getName().toLowerCase(Locale.ROOT);
            String ext = name.substring(name.lastIndexOf('.') + 1);
            String mime = table.equals("images") && (ext.equals("jpg") || ext.equals("jpeg")) ? "image/jpeg"
                    : table.equals("images") && ext.equals("png") ? "image/png"
                    : table.equals("audio") && ext.equals("mp3") ? "audio/mpeg"
                    : table.equals("video") && ext.equals("mp4") ? "video/mp4" : null;
            if (mime != null) rows.put(file.getAbsolutePath(), describe(file, table, mime));
        }
    }

    private static ContentValues describe(File file, String table, String mime) {
        String name = file.getName();
        File parent = file.getParentFile();
        ContentValues row = new ContentValues();
        // Ids are a hash of the path, not the row ids the real provider assigns.
        row.put("_id", file.getAbsolutePath().hashCode() & 0x7fffffffL);
        row.put("_data", file.getAbsolutePath());
        row.put("title", name.contains(".") ? name.substring(0, name.lastIndexOf('.')) : name);
        row.put("_display_name", name);
        row.put("bucket_id", parent.getAbsolutePath().toLowerCase(Locale.ROOT).hashCode());
        row.put("bucket_display_name", parent.getName());
        row.put("datetaken", file.lastModified());
        row.put("date_added", file.lastModified() / 1000);
        row.put("date_modified", file.lastModified() / 1000);
        row.put("mime_type", mime);
        row.put("_size", file.length());
        if (!table.equals("images") && mime != null) {
            row.put("duration", durations.computeIfAbsent(file.getAbsolutePath() + ":" + file.lastModified(), k -> probe(file)));
        }
        if (table.equals("audio") && mime != null) {
            row.put("is_music", 1);
            row.put("artist", "<unknown>");
            row.put("album", parent.getName());
        }
        return row;
    }

    /** Duration in milliseconds, as Debian's ffprobe reads it; 0 when it can't. */
    private static long probe(File file) {
        try {
            Process process = new ProcessBuilder("ffprobe", "-v", "error", "-show_entries", "format=duration",
                    "-of", "csv=p=0", file.getAbsolutePath()).start();
            String line = new BufferedReader(new InputStreamReader(process.getInputStream())).readLine();
            process.waitFor();
            return Math.round(Double.parseDouble(line.trim()) * 1000);
        } catch (Exception e) {
            return 0;
        }
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        String path = values.getAsString("_data");
        inserted.computeIfAbsent(uri.getPathSegments().get(1), k -> new ConcurrentHashMap<>()).put(path, new ContentValues(values));
        return ContentUris.withAppendedId(uri, path.hashCode() & 0x7fffffffL);
    }

    @Override
    public String getType(Uri uri) {
        // This stub gives null for every URI, unlike the real provider, which reports a MIME type.
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        // Deletes nothing and always reports zero rows.
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        // Ignores the values and always reports zero rows updated, unlike the real provider.
        return 0;
    }
}
