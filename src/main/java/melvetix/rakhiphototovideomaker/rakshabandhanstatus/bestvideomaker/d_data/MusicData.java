/*
 * A plain holder filled field by field; the application keeps the chosen one in its musicData
 * field through setMusicData.
 */
package melvetix.rakhiphototovideomaker.rakshabandhanstatus.bestvideomaker.d_data;

/** One song of the media store, or the cut of one that the music screen saved; duration in ms. */
public class MusicData {
    public long track_Id;
    public String track_Title;
    public String track_data;
    public String track_displayName;
    public long track_duration;
}
