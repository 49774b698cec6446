/*
 * Receives the album list's item taps and turns them into screen changes. A plain tap opens the
 * share screen for the video, a menu tap opens the preview screen, sometimes behind an
 * interstitial ad, and an action tap pops up a local menu. The tap and menu paths look the video
 * up in the activity's videos list by position and pass its full path as EXTRA_TEXT. The menu path
 * shares AdConfig's static click counter with PreviewAdCallback, which opens the preview once an
 * ad is dismissed.
 */
package app.handlers;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.widget.PopupMenu;
import androidx.lifecycle.Lifecycle;

import java.util.ArrayList;
import java.util.Objects;

import app.ads.AdConfig;
import app.imageselect.VideoAlbumAdapter;
import melvetix.rakhiphototovideomaker.rakshabandhanstatus.bestvideomaker.R;
import melvetix.rakhiphototovideomaker.rakshabandhanstatus.bestvideomaker.d_activity.PreviewVideoActivity;
import melvetix.rakhiphototovideomaker.rakshabandhanstatus.bestvideomaker.d_activity.video_AlbumActivity;
import melvetix.rakhiphototovideomaker.rakshabandhanstatus.bestvideomaker.d_activity.video_ShareActivity;
import melvetix.rakhiphototovideomaker.rakshabandhanstatus.bestvideomaker.d_data.VideoData;

public final class AlbumActionHandler implements VideoAlbumAdapter.AlbumActionListener {
    /**
     * The album screen whose videos list, popup context and startActivity every handler method
     * uses.
     */
    public final video_AlbumActivity activity;

    public AlbumActionHandler(video_AlbumActivity activity) {
        this.activity = activity;
    }

    /**
     * position indexes activity.videos. An out-of-range position is caught and only logged, so
     * nothing opens.
     */
    @Override
    public void onItemClick(int position) {
        try {
            Intent intent = new Intent(activity, video_ShareActivity.class);
            // NEW_TASK with CLEAR_TOP: if the target activity is already in the task, the
            // activities above it are cleared before it comes forward.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            ArrayList<VideoData> arrayList = activity.videos;
            intent.putExtra(Intent.EXTRA_TEXT, arrayList.get(position).videoFullPath);
            activity.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onItemMenu(int position) {
        video_AlbumActivity albumActivity = activity;
        // Throws NullPointerException here for a null activity, before the click counter is
        // touched.
        Objects.requireNonNull(albumActivity);
        // The counter rises on every menu tap, offline or with ads off too. If maxAdClicks were 3,
        // the fourth tap makes the counter 4 and takes the ad branch.
        AdConfig.adClicksAllowed++;
        if (AdConfig.isNetworkAvailable(albumActivity)) {
            if (AdConfig.isAdsAllowed) {
                // Once enough clicks are counted, the interstitial is shown before the preview opens
                if (AdConfig.adClicksAllowed > AdConfig.maxAdClicks) {
                    if (AdConfig.interstitialAd != null) {
                        // A result of zero or more means STARTED or RESUMED, and only then is
                        // show() called.
                        boolean isStarted = albumActivity.getLifecycle().getCurrentState().compareTo(Lifecycle.State.STARTED) >= 0;
                        if (isStarted) {
                            AdConfig.isAdShowing = true;
                            AdConfig.interstitialAd.show(albumActivity);
                        }
                        // The preview opens from PreviewAdCallback after the ad is dismissed, and
                        // that callback also resets the counter; the return keeps the direct paths
                        // below from opening it a second time.
                        AdConfig.interstitialAd.setFullScreenContentCallback(new PreviewAdCallback(albumActivity, position));
                        return;
                    }
                    // No ad is loaded: a load is requested and the preview opens at once. The
                    // counter is not reset, so the next tap checks for a loaded ad again.
                    AdConfig.loadInterstitialAd(albumActivity);
                    try {
                        Intent intent = new Intent(albumActivity, PreviewVideoActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        ArrayList<VideoData> arrayList = albumActivity.videos;
                        intent.putExtra(Intent.EXTRA_TEXT, arrayList.get(position).videoFullPath);
                        albumActivity.startActivity(intent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    return;
                }
                // Counter still at or below maxAdClicks, so the preview opens directly.
                try {
                    Intent intent2 = new Intent(albumActivity, PreviewVideoActivity.class);
                    intent2.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent2.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    ArrayList<VideoData> arrayList2 = albumActivity.videos;
                    intent2.putExtra(Intent.EXTRA_TEXT, arrayList2.get(position).videoFullPath);
                    albumActivity.startActivity(intent2);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return;
            }
            // Ads are off, so the preview opens with no counter check.
            try {
                Intent intent3 = new Intent(albumActivity, PreviewVideoActivity.class);
                intent3.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent3.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                ArrayList<VideoData> arrayList3 = albumActivity.videos;
                intent3.putExtra(Intent.EXTRA_TEXT, arrayList3.get(position).videoFullPath);
                albumActivity.startActivity(intent3);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            // Offline, only a short toast appears, and no preview opens.
            Toast.makeText(albumActivity, "Please Connect The Internet", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onItemAction(View view, ArrayList<VideoData> mVideo_Datas, int position, String path) {
        video_AlbumActivity albumActivity = this.activity;
        // The popup is anchored to the tapped view and filled from menu_video_local.
        PopupMenu popup = new PopupMenu(albumActivity, view);
        popup.getMenuInflater().inflate(R.menu.menu_video_local, popup.getMenu());
        ArrayList<VideoData> arrayList = this.activity.videos;
        // The menu listener is attached only when the activity's list is non-empty. position
        // indexes mVideo_Datas, the list passed in, not videos.
        if (arrayList.size() > 0) {
            VideoData videoData = mVideo_Datas.get(position);
            // Menu choices go to the activity's inner VideoMenuClickListener, which keeps the
            // item, its position and its path.
            popup.setOnMenuItemClickListener(activity.new VideoMenuClickListener(videoData, position, path));
            popup.show();
        }
    }
}
