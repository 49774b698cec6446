/*
 * Serves six click actions from one listener class. Each constructor takes one screen, fixes an
 * action code and keeps that screen as the target, and onClick casts the target back and runs that
 * code's branch. Two branches raise the shared AdConfig.adClicksAllowed counter, which
 * ShareAdCallback later resets to zero. The permission branch is a two-click flow driven by the
 * screen's pendingFlag: the first click asks for storage access and the next one checks the
 * result.
 */
package app.handlers;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;

import com.karumi.dexter.Dexter;

import app.ads.AdConfig;
import app.ads.PermissionResultListener;

import melvetix.rakhiphototovideomaker.rakshabandhanstatus.bestvideomaker.d_activity.MainActivity;
import melvetix.rakhiphototovideomaker.rakshabandhanstatus.bestvideomaker.d_activity.MusicListActivity;
import melvetix.rakhiphototovideomaker.rakshabandhanstatus.bestvideomaker.d_activity.Setting_Activity;
import melvetix.rakhiphototovideomaker.rakshabandhanstatus.bestvideomaker.d_activity.video_AlbumActivity;
import melvetix.rakhiphototovideomaker.rakshabandhanstatus.bestvideomaker.d_activity.video_CreateActivity;
import melvetix.rakhiphototovideomaker.rakshabandhanstatus.bestvideomaker.d_activity.video_ShareActivity;
import melvetix.rakhiphototovideomaker.rakshabandhanstatus.bestvideomaker.d_main.PermissionActivity;

public final class ActionClickListener implements View.OnClickListener {
    /**
     * Branch selector fixed by the constructor used: 0 main, 1 music list, 2 album, 3 create, 4
     * share, 5 permission.
     */
    public final int action;
    /**
     * Held as Object. Each branch's cast is sound only because the constructor that set action
     * also stored a target of the matching type.
     */
    public final Object target;

    @Override
    public final void onClick(View view) {
        Activity mainActivity;
        MusicListActivity musicListActivity;
        video_AlbumActivity albumActivity;
        video_CreateActivity createActivity;
        Activity shareActivity;
        PermissionActivity permissionActivity;
        switch (action) {
            case 0:
                mainActivity = (MainActivity) this.target;
                // Counts this click in the shared counter before the settings screen opens.
                AdConfig.adClicksAllowed++;
                mainActivity.startActivity(new Intent(mainActivity, Setting_Activity.class));
                return;
            case 1:
                musicListActivity = (MusicListActivity) this.target;
                if (musicListActivity.isPlaying) {
                    MediaPlayer mediaPlayer = musicListActivity.mediaPlayer;
                    // Skips forward five seconds, not past the end.
                    int currentPosition = mediaPlayer.getCurrentPosition() + 5000;
                    // Clamps the jump to the track's end point. With position 12000 and playEndPos
                    // 15000, the target of 17000 is cut to 15000.
                    int endPosition = musicListActivity.playEndPos;
                    if (currentPosition > endPosition) {
                        currentPosition = endPosition;
                    }
                    MediaPlayer seekPlayer = musicListActivity.mediaPlayer;
                    seekPlayer.seekTo(currentPosition);
                    return;
                }
                // When the track is not playing, the click moves focus to the end marker instead
                // of seeking.
                ImageView imageView = musicListActivity.endMarker;
                imageView.requestFocus();
                musicListActivity.markerFocus(musicListActivity.endMarker);
                return;
            case 2:
                albumActivity = (video_AlbumActivity) this.target;
                albumActivity.onBackPressed();
                return;
            case 3:
                createActivity = (video_CreateActivity) this.target;
                createActivity.onBackPressed();
                return;
            case 4:
                shareActivity = (video_ShareActivity) this.target;
                AdConfig.adClicksAllowed++;
                Intent intent = new Intent(shareActivity, MainActivity.class);
                intent.setFlags(67108864);
                shareActivity.startActivity(intent);
                // The share screen is finished after the main screen starts, so it does not stay
                // in the back stack.
                shareActivity.finish();
                return;
            default:
                // Action 5 and any other code land here. A pendingFlag of 0 asks, 1 checks, and
                // any other value makes the click do nothing.
                permissionActivity = (PermissionActivity) this.target;
                int pendingFlag = permissionActivity.pendingFlag;
                if (pendingFlag == 0) {
                    Dexter.withContext(permissionActivity).withPermissions("android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE").withListener(new PermissionResultListener(permissionActivity)).onSameThread().check();
                    // Moved to 1 right after the request starts, so the next click checks the
                    // outcome instead of asking again.
                    permissionActivity.pendingFlag = 1;
                } else if (pendingFlag == 1) {
                    // Both read and write access are needed to go on to the main screen, which
                    // then replaces this one.
                    if (permissionActivity.hasPermission("android.permission.READ_EXTERNAL_STORAGE") && permissionActivity.hasPermission("android.permission.WRITE_EXTERNAL_STORAGE")) {
                        permissionActivity.startActivity(new Intent(permissionActivity, MainActivity.class));
                        permissionActivity.finish();
                        return;
                    }
                    // With access still missing, the user is sent to this app's system details
                    // page. pendingFlag stays 1, so later clicks check again.
                    Intent settingsIntent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS", Uri.fromParts("package", permissionActivity.getPackageName(), null));
                    settingsIntent.addFlags(268435456);
                    permissionActivity.startActivity(settingsIntent);
                }
                return;
        }
    }

    public ActionClickListener(MainActivity mainActivity) {
        this.action = 0;
        this.target = mainActivity;
    }

    public ActionClickListener(MusicListActivity musicListActivity) {
        this.action = 1;
        this.target = musicListActivity;
    }

    public ActionClickListener(video_AlbumActivity albumActivity) {
        this.action = 2;
        this.target = albumActivity;
    }

    public ActionClickListener(video_CreateActivity createActivity) {
        this.action = 3;
        this.target = createActivity;
    }

    public ActionClickListener(video_ShareActivity shareActivity) {
        this.action = 4;
        this.target = shareActivity;
    }

    public ActionClickListener(PermissionActivity permissionActivity) {
        this.action = 5;
        this.target = permissionActivity;
    }
}
