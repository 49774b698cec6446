/*
 * One click listener shared by two adapters, choosing its action by type. Types 0, 1 and 2 forward
 * the position to the VideoAlbumAdapter's AlbumActionListener; the ThemeAdapter constructor fixes
 * type 3, which falls to default and switches the video theme. A theme switch resets shared state
 * in MyApplication and video_CreateActivity, persists the choice and restarts frame generation
 * through create_image_Service.
 */
package app.imageselect;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;

import java.util.ArrayList;

import com.bumptech.glide.Glide;

import app.handlers.MusicCopyRunnable;
import app.storage.StorageUtils;

import melvetix.rakhiphototovideomaker.rakshabandhanstatus.bestvideomaker.d_activity.video_CreateActivity;
import melvetix.rakhiphototovideomaker.rakshabandhanstatus.bestvideomaker.d_data.VideoData;
import melvetix.rakhiphototovideomaker.rakshabandhanstatus.bestvideomaker.d_service.create_image_Service;
import melvetix.rakhiphototovideomaker.rakshabandhanstatus.bestvideomaker.d_util.MyApplication;

public final class MultiActionClickListener implements View.OnClickListener {


    /**
     * 0 forwards an action with the video path, 1 a menu, 2 a click; any other value takes the
     * theme branch.
     */
    public final int type;
    /**
     * Holds either adapter, so the type set by each constructor must match the cast used in
     * onClick.
     */
    public final Object object;
    public final int pos;

    public MultiActionClickListener(VideoAlbumAdapter adapter, int pos, int type) {
        this.type = type;
        this.object = adapter;
        this.pos = pos;
    }

    public MultiActionClickListener(ThemeAdapter adapter, int pos) {
        this.type = 3;
        this.object = adapter;
        this.pos = pos;
    }

    @Override
    public void onClick(View av) {
        int position1;

        // Case labels jump by value, so case 0 after default is still reached for type 0.
        switch (this.type) {
            case 1:
                VideoAlbumAdapter videoAlbumAdapter = (VideoAlbumAdapter) this.object;
                int position = this.pos;
                videoAlbumAdapter.listener.onItemMenu(position);
                break;
            case 2:
                VideoAlbumAdapter videoAlbumAdapter2 = (VideoAlbumAdapter) this.object;
                position1 = this.pos;
                videoAlbumAdapter2.listener.onItemClick(position1);
                break;
            default:
                ThemeAdapter themeAdapter = (ThemeAdapter) this.object;
                position1 = this.pos;

                // switching to another theme restarts frame creation
                if (themeAdapter.list.get(position1) != themeAdapter.app.selectedTheme) {
                    themeAdapter.app.videoImages.clear();
                    // Started before selectedTheme is replaced, so it receives the name of the
                    // theme being left.
                    new FolderCreator(themeAdapter.app.selectedTheme.toString()).start();
                    themeAdapter.app.selectedTheme = themeAdapter.list.get(position1);
                    MyApplication myApplication = themeAdapter.app;
                    String themeName = myApplication.selectedTheme.toString();
                    SharedPreferences.Editor edit = myApplication.getSharedPreferences("theme", Context.MODE_PRIVATE).edit();
                    edit.putString("current_theme", themeName);
                    // commit writes the new theme name under "current_theme" synchronously.
                    edit.commit();
                    video_CreateActivity createActivity = themeAdapter.activity;
                    // Cleared before any frames exist for the new theme.
                    MyApplication.isVideoReady = false;
                    MyApplication myApplication2 = createActivity.application;
                    myApplication2.videoImages.clear();
                    // The scheduled preview runnable is halted before its frames are cleared.
                    createActivity.handler.removeCallbacks(createActivity.previewRunnable);
                    createActivity.previewRunnable.stop();
                    // clear Glide's memory caches
                    Glide.get(createActivity).clearMemory();
                    new Thread(new MusicCopyRunnable(createActivity, 1)).start();
                    StorageUtils.deleteTempFiles();
                    // A fresh request manager is taken after the memory caches were dropped.
                    createActivity.glideManager = Glide.with(createActivity);
                    View view = createActivity.progressView;
                    view.setVisibility(View.VISIBLE);
                    createActivity.refreshPreview();
                    // The service receives the new theme's name in the "selected_theme" extra.
                    Intent intent = new Intent(themeAdapter.app, create_image_Service.class);
                    intent.putExtra("selected_theme",themeAdapter.app.getSelectedThemeName());
                    themeAdapter.app.startService(intent);
                    // Rebinds every theme row after the selection changed.
                    themeAdapter.notifyDataSetChanged();
                    break;
                }
                break;
            case 0:
                VideoAlbumAdapter videoAlbumAdapter3 = (VideoAlbumAdapter) this.object;
                int position2 = this.pos;
                VideoAlbumAdapter.AlbumActionListener albumActionListener = videoAlbumAdapter3.listener;
                ArrayList<VideoData> arrayList1 = videoAlbumAdapter3.videos;
                // The path is read at click time from the adapter's current video list at the
                // stored position.
                String videoFullPath = arrayList1.get(position2).videoFullPath;
                albumActionListener.onItemAction(av, arrayList1, position2, videoFullPath);
                break;
        }
    }
}
