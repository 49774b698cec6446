/*
 * One click listener class with two jobs, picked by the constructor used and stored in kind. Kind
 * 0 confirms deleting a video: it closes the dialog, deletes the file at the menu listener's path,
 * removes that entry from the album activity's videos and refreshes its adapter. Kind 1 selects an
 * image folder: it records the folder in static and application state, hands the image to the
 * adapter's callback and redraws the adapter. The three Object fields hold different types per
 * kind and are cast back in onClick.
 */
package app.handlers;

import android.app.Dialog;
import android.view.View;

import java.io.File;
import java.util.ArrayList;
import java.util.Objects;

import app.imageselect.AlbumAdapter;
import app.imageselect.ItemSelectedCallback;
import app.storage.StorageUtils;
import melvetix.rakhiphototovideomaker.rakshabandhanstatus.bestvideomaker.d_activity.video_AlbumActivity;
import melvetix.rakhiphototovideomaker.rakshabandhanstatus.bestvideomaker.d_data.ImageData;
import melvetix.rakhiphototovideomaker.rakshabandhanstatus.bestvideomaker.d_data.VideoData;
import melvetix.rakhiphototovideomaker.rakshabandhanstatus.bestvideomaker.d_util.MyApplication;

public final class AlbumClickListener implements View.OnClickListener {
    /**
     * 0 for delete confirmation, 1 for folder selection; onClick sends every value other than 0 to
     * the selection branch.
     */
    public final int kind;
    /**
     * Their meaning depends on kind; each constructor fills them in the order onClick casts them,
     * so mixing the order fails with ClassCastException.
     */
    public final Object first, second, third;

    public AlbumClickListener(ImageData imageData, AlbumAdapter mainAdapter, String currentFolderId) {
        this.kind = 1;
        this.first = imageData;
        this.second = mainAdapter;
        this.third = currentFolderId;
    }

    public AlbumClickListener(Dialog dialogCustomeMessage, video_AlbumActivity.VideoMenuClickListener videoMenuClickListener, video_AlbumActivity videoAlbumActivity) {
        this.kind = 0;
        this.first = dialogCustomeMessage;
        this.second = videoMenuClickListener;
        this.third = videoAlbumActivity;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0:
                Dialog dialogCustomeMessage = (Dialog) first;
                video_AlbumActivity.VideoMenuClickListener videoMenuClickListener = (video_AlbumActivity.VideoMenuClickListener) second;
                video_AlbumActivity videoAlbumActivity = (video_AlbumActivity) third;

                dialogCustomeMessage.dismiss();
                // The file is deleted before the list entry is removed, both using the position
                // and path that VideoMenuClickListener captured.
                StorageUtils.delete(new File(videoMenuClickListener.path));
                ArrayList<VideoData> arrayList = videoAlbumActivity.videos;
                // remove(int) shifts later entries down by one, so the videos after the deleted
                // one move to lower indexes.
                arrayList.remove(videoMenuClickListener.position);
                videoAlbumActivity.albumAdapter.notifyItemRangeRemoved(videoMenuClickListener.position, 1);
                videoAlbumActivity.albumAdapter.notifyItemRangeChanged(videoMenuClickListener.position, videoAlbumActivity.videos.size());
                videoAlbumActivity.albumAdapter.notifyDataSetChanged();
                break;
            default:
                ImageData imageData = (ImageData) first;
                AlbumAdapter albumAdapter = (AlbumAdapter) second;
                String currentFolderId = (String) third;

                // The static lastFolderId and the application's selectedFolderId are both set
                // before the callback runs.
                AlbumAdapter.lastFolderId = String.valueOf(imageData.getFolderName());
                MyApplication application = albumAdapter.app;
                // Throws NullPointerException if the adapter's app is null, after lastFolderId has
                // already been set.
                Objects.requireNonNull(application);
                application.selectedFolderId = currentFolderId;
                ItemSelectedCallback<Object> itemSelectedCallback = albumAdapter.callback;
                // With no callback set, the folder is still recorded and the adapter still
                // redrawn.
                if (itemSelectedCallback != null) {
                    itemSelectedCallback.onItemSelected(view, imageData);
                }
                // A full redraw lets every row reflect the new lastFolderId.
                albumAdapter.notifyDataSetChanged();
                break;
        }
    }
}
