/*
 * Reacts to selections on the image picker screen, with mode choosing the behaviour. Mode 0
 * handles a tap in the album list: it hides the album grid, shows a four-column grid of the
 * folder's images and attaches a mode 1 instance of this class to its new FolderImagesAdapter.
 * Every other mode refreshes the picture count and the selected-images strip after the shared
 * selection changes.
 */
package app.handlers;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.GridLayoutManager;

import app.imageselect.AlbumAdapter;
import app.imageselect.FolderImagesAdapter;
import app.imageselect.ItemSelectedCallback;
import melvetix.rakhiphototovideomaker.rakshabandhanstatus.bestvideomaker.R;
import melvetix.rakhiphototovideomaker.rakshabandhanstatus.bestvideomaker.d_activity.image_SelectActivity;

public final class ImageSelectCallback implements ItemSelectedCallback {
    public final int mode;
    public final image_SelectActivity activity;

    @Override
    public final void onItemSelected(View view, Object item) {
        switch (mode) {
            case 0: {
                final AppCompatTextView appCompatTextView = activity.findViewById(R.id.title_toolbar);

                // The title is read from the static AlbumAdapter.lastFolderId, so that field must
                // hold the picked album before this runs.
                appCompatTextView.setText(AlbumAdapter.lastFolderId);
                activity.albumRecycler.setVisibility(View.GONE);
                activity.imageAlbumRecycler.setVisibility(View.VISIBLE);
                activity.folderImagesAdapter = new FolderImagesAdapter(activity);
                activity.imageAlbumRecycler.setLayoutManager(new GridLayoutManager(activity.getApplicationContext(), 4));
                activity.imageAlbumRecycler.setAdapter(activity.folderImagesAdapter);
                // Because this callback uses mode 1, picks inside the folder grid update the
                // counter instead of opening another folder.
                activity.folderImagesAdapter.callback = new ImageSelectCallback(activity, 1);
                activity.folderImagesAdapter.notifyDataSetChanged();
                return;
            }
            default: {
                // The label follows app.selectedImages; with five images in the list it reads
                // "Picture: 5".
                activity.countText.setText("Picture: " + activity.app.selectedImages.size());
                activity.selectionAdapter.notifyDataSetChanged();
            }
        }
    }

    public ImageSelectCallback(final image_SelectActivity activity, final int mode) {
        this.mode = mode;
        this.activity = activity;
    }

}
