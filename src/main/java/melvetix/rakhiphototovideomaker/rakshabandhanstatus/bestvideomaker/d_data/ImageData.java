/*
 * A plain holder used through public fields; the application's removeImageAt lowers imageCount and
 * its resetSelection zeroes it.
 */
package melvetix.rakhiphototovideomaker.rakshabandhanstatus.bestvideomaker.d_data;

/** One image of the media store: its file, its folder, and how often it is picked. */
public class ImageData {
    public String imagePath;
    public String folderName;
    public int imageCount;

    public String getFolderName() {
        return folderName;
    }
}
