/*
 * A background thread that makes sure a named folder exists under StorageUtils.outputDir, then
 * passes that folder to StorageUtils.prepareFile when started.
 */
package app.imageselect;

import java.io.File;

import app.storage.StorageUtils;

public final class FolderCreator extends Thread {
    public final String folderName;

    public FolderCreator(String folderName) {
        super();
        this.folderName = folderName;
    }

    public void run() {
        File folder = new File(StorageUtils.outputDir, this.folderName);
        if (!folder.exists()) {
            folder.mkdirs();
        }
        StorageUtils.prepareFile(folder);
    }
}
