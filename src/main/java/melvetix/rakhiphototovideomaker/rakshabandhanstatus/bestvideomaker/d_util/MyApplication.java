/*
 * Serves as one process-wide store, reached through the static instance, that screens and services
 * read and write directly instead of passing data along. It holds the album lists and images, the
 * picked images with their counts, the theme, frame, image duration and music, and the rendered
 * frames. It also loads app-open ads into AdConfig.appOpenAd, each carrying the callback last
 * given to setCallback.
 */
package melvetix.rakhiphototovideomaker.rakshabandhanstatus.bestvideomaker.d_util;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;

import java.util.ArrayList;
import java.util.HashMap;

import app.ads.AdConfig;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;
import app.theme.FrameTheme;
import callbacks.VideoListener;
import melvetix.rakhiphototovideomaker.rakshabandhanstatus.bestvideomaker.d_data.ImageData;
import melvetix.rakhiphototovideomaker.rakshabandhanstatus.bestvideomaker.d_data.MusicData;

/**
 * The Application class: holds the state that the screens and the services share (the picked
 * images, the theme, the frame, the music, the rendered frames) and the app-open ad calls.
 */
public class MyApplication extends Application {
    public static MyApplication instance;

    /** Set when the user leaves the create screen: the services stop rendering. */
    public static boolean cancelled = false;
    public static boolean isVideoReady = false;
    public static boolean selectionChanged = false;
    public static boolean appOpenEnabled = true;

    /** Folder id to the images in it, filled from the media store. */
    public final HashMap<String, ArrayList<ImageData>> albumImages = new HashMap<>();
    public final ArrayList<String> allAlbums = new ArrayList<>();
    public String selectedAlbum;
    public String selectedFolderId = "";
    public ArrayList<ImageData> selectedImages = new ArrayList<>();
    public int firstChangedIndex = Integer.MAX_VALUE;

    public FrameTheme selectedTheme = FrameTheme.values()[0];
    /** The drawable of the chosen overlay frame, or -1 for none. */
    public int selectedFrame = -1;
    /** Seconds that each picked image is shown. */
    public float imageDuration = 2.0f;
    public MusicData musicData;
    public boolean isCustomMusic = false;
    /** The rendered frames, in playing order. */
    public ArrayList<String> videoImages = new ArrayList<>();
    public final ArrayList<String> pendingItems = new ArrayList<>();
    public boolean editing = false;
    public int restartIndex = Integer.MAX_VALUE;
    public VideoListener videoListener;

    @Override
    public void onCreate() {
        super.onCreate();
        // instance stays null until the system runs this, so nothing may read it earlier.
        instance = this;
    }

    /** The full-screen callback given to the next loaded app-open ad; null drops it. */
    public FullScreenContentCallback appOpenCallback;

    /**
     * The field is read when an ad finishes loading, not when loadAppOpenAd is called. A callback
     * set during a request therefore still reaches that ad, while an ad already loaded keeps the
     * one it got.
     */
    public void setCallback(FullScreenContentCallback callback) {
        appOpenCallback = callback;
    }

    /** While app-open ads are enabled, loads one into AdConfig.appOpenAd (the ad stand-in never does). */
    public void loadAppOpenAd() {
        if (!appOpenEnabled) return;
        AppOpenAd.load(this, AdConfig.appOpenAdId, new AdRequest.Builder().build(), new AppOpenAd.AppOpenAdLoadCallback() {
            @Override
            public void onAdLoaded(AppOpenAd ad) {
                ad.setFullScreenContentCallback(appOpenCallback);
                AdConfig.appOpenAd = ad;
            }

            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                // A failed request also clears an ad stored earlier.
                AdConfig.appOpenAd = null;
            }
        });
    }

    /**
     * Compares the fully qualified class name with each running service the system reports, using
     * Integer.MAX_VALUE as the count limit, and returns false when none matches.
     */
    public static boolean isServiceRunning(Context context, Class<?> serviceClass) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningServiceInfo info : manager.getRunningServices(Integer.MAX_VALUE)) {
            if (serviceClass.getName().equals(info.service.getClassName())) {
                return true;
            }
        }
        return false;
    }

    /**
     * A known id returns the map's own list, so changes to it change albumImages; an unknown id
     * gets a new empty list that is never stored.
     */
    public ArrayList<ImageData> getImageByAlbum(String folderId) {
        ArrayList<ImageData> images = albumImages.get(folderId);
        return images == null ? new ArrayList<>() : images;
    }

    /** The theme's name, as the image service compares it with the one it was started for. */
    public String getSelectedThemeName() {
        return selectedTheme.toString();
    }

    /**
     * Out-of-range indexes are ignored. The removed image's imageCount drops by one, so an image
     * listed twice goes from 2 to 1 and stays listed once.
     */
    public void removeImageAt(int index) {
        if (index >= 0 && index < selectedImages.size()) {
            ImageData removed = selectedImages.remove(index);
            removed.imageCount--;
        }
    }

    /**
     * Zeroes the count of every image in every album, not only the picked ones, then empties the
     * selection; theme, frame, music and rendered frames are left as they are.
     */
    public void resetSelection() {
        for (ArrayList<ImageData> images : albumImages.values()) {
            for (ImageData image : images) {
                image.imageCount = 0;
            }
        }
        selectedImages.clear();
        firstChangedIndex = Integer.MAX_VALUE;
    }

    /** The music that the picker chose. */
    public void setMusicData(MusicData music) {
        isCustomMusic = true;
        isVideoReady = false;
        musicData = music;
    }
}
