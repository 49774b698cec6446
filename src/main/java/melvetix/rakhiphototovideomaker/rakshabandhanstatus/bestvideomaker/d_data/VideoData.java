/*
 * A plain holder whose public fields are set and read directly, with no methods or checks of its
 * own.
 */
package melvetix.rakhiphototovideomaker.rakshabandhanstatus.bestvideomaker.d_data;

/**
 * One made video as the album lists it: path, title, duration and date taken in milliseconds.
 */
public class VideoData {
    public String videoFullPath;
    public String videoName;
    public long videoDuration;
    public long dateTaken;
}
