/*
 * The paths are fixed at class load from the external storage root. Everything temporary lives
 * under tempDir, which deleteTempFiles clears except for frameFile and cleanUp removes whole;
 * delete is the recursive remover they share.
 */
package app.storage;

import android.os.Environment;

import java.io.File;
import java.util.Locale;

/**
 * The app's folders on the external storage and the file helpers that the screens share.
 */
public final class StorageUtils {
    /** The app's folder: made videos are saved and found under it. */
    public static final File baseDir = new File(Environment.getExternalStorageDirectory(), "RakhiVideoMaker");
    public static final File outputDir = new File(baseDir, "Videos");
    public static final File tempDir = new File(baseDir, ".temp");
    public static final File imageDir = new File(tempDir, "images");
    /** The chosen overlay frame, as a PNG. */
    public static final File frameFile = new File(tempDir, "frame.png");

    private StorageUtils() {
    }

    /**
     * Children go first because File.delete fails on a folder that still has entries; only the top
     * file's result is returned, so a failed child shows up as false there.
     */
    public static boolean delete(File file) {
        if (file.isDirectory()) {
            File[] children = file.listFiles();
            if (children != null) {
                for (File child : children) {
                    delete(child);
                }
            }
        }
        return file.delete();
    }

    /** Drops the rendered frames and lists of the last video. */
    public static void deleteTempFiles() {
        File[] children = tempDir.listFiles();
        if (children != null) {
            for (File child : children) {
                if (!child.equals(frameFile)) {
                    delete(child);
                }
            }
        }
    }

    /** After a video is made: everything in the temp folder goes. */
    public static void cleanUp() {
        delete(tempDir);
    }

    /** Makes the parent folders of a file that is about to be written, and drops the old file. */
    public static void prepareFile(File file) {
        File parent = file.getParentFile();
        if (parent != null) {
            parent.mkdirs();
        }
        // Only a plain file is removed; a folder of that name is left alone.
        if (file.isFile()) {
            file.delete();
        }
    }

    /** Milliseconds as m:ss, or h:mm:ss past an hour. */
    public static String formatDuration(long millis) {
        // Examples: 65000 ms gives 01:05, with minutes padded to two digits, and 3725000 ms gives
        // 1:02:05; milliseconds below a second are dropped.
        long seconds = millis / 1000;
        if (seconds >= 3600) {
            return String.format(Locale.US, "%d:%02d:%02d", seconds / 3600, (seconds / 60) % 60, seconds % 60);
        }
        return String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
    }
}
