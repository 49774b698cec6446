/*
 * Screens set themselves as the application's videoListener; services and callbacks skip the call
 * while it is null.
 */
package callbacks;

/**
 * Told how far the video has come: the frames (onProgressUpdate), the encoding
 * (onProgressSwitch), and the made video's path.
 */
public interface VideoListener {
    void onProgressUpdate(float progress);

    void onProgressSwitch(float progress);

    void onVideoCreated(String path);
}
