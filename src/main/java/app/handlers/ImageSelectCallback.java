package app.handlers;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.imageselect.AlbumAdapter;
import app.imageselect.FolderImagesAdapter;
import app.imageselect.ItemSelectedCallback;
import melvetix.rakhiphototovideomaker.rakshabandhanstatus.bestvideomaker.R;
import melvetix.rakhiphototovideomaker.rakshabandhanstatus.bestvideomaker.d_activity.image_SelectActivity;
import melvetix.rakhiphototovideomaker.rakshabandhanstatus.bestvideomaker.d_util.MyApplication;

/**
 * Mode 0 handles an album pick by opening its images. Mode 1 handles an image pick by updating the
 * count and the selected list.
 */
public final class ImageSelectCallback implements ItemSelectedCallback {
    public final int mode;
    public final image_SelectActivity activity;

    @Override
    public final void onItemSelected(View view, Object item) {
        switch (mode) {
            case 0: {
                final image_SelectActivity this$0 = activity;
                final AppCompatTextView appCompatTextView = this$0.findViewById(R.id.title_toolbar);

                // The title is read from the static AlbumAdapter.lastFolderId, so that field must
                // hold the picked album before this runs.
                final String folderName = AlbumAdapter.lastFolderId;
                appCompatTextView.setText(folderName);
                final ViewGroup albums = this$0.albumRecycler;
                albums.setVisibility(View.GONE);
                final ViewGroup images = this$0.imageAlbumRecycler;
                images.setVisibility(View.VISIBLE);
                // A new adapter and a four-column grid layout are created on every album open.
                this$0.folderImagesAdapter = new FolderImagesAdapter(this$0);
                final RecyclerView recyclerView = this$0.imageAlbumRecycler;
                recyclerView.setLayoutManager(new GridLayoutManager(this$0.getApplicationContext(), 4));
                final RecyclerView recyclerView2 = this$0.imageAlbumRecycler;
                recyclerView2.setAdapter(this$0.folderImagesAdapter);
                final FolderImagesAdapter adapter = this$0.folderImagesAdapter;
                // The folder adapter reports picks back through mode 1, which keeps the counter
                // and the selected list in step.
                adapter.callback = new ImageSelectCallback(this$0, 1);
                final RecyclerView.Adapter<?> folderAdapter = this$0.folderImagesAdapter;
                folderAdapter.notifyDataSetChanged();
                return;
            }
            default: {
                final image_SelectActivity this$0 = activity;
                final TextView countText = this$0.countText;
                final MyApplication app = this$0.app;
                // The count is the application-wide selection size from MyApplication, not only
                // the current folder's picks.
                countText.setText("Picture: " + app.selectedImages.size());
                final RecyclerView.Adapter<?> selectedAdapter = this$0.selectionAdapter;
                selectedAdapter.notifyDataSetChanged();
            }
        }
    }

    public ImageSelectCallback(final image_SelectActivity activity, final int mode) {
        this.mode = mode;
        this.activity = activity;
    }

}
