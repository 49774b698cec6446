/*
 * Handles a tap on an image in a folder grid by adding it to the app-wide
 * MyApplication.selectedImages list, raising its pick count, redrawing that cell and telling the
 * adapter's callback. The list is capped: once nine images are held, a tap only shows a short
 * toast. An image whose cell thumbnail has no drawable is refused with a long toast instead.
 */
package app.imageselect;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.Toast;

import melvetix.rakhiphototovideomaker.rakshabandhanstatus.bestvideomaker.d_data.ImageData;
import melvetix.rakhiphototovideomaker.rakshabandhanstatus.bestvideomaker.d_util.MyApplication;

public final class AddImageClickListener implements View.OnClickListener {

    public final FolderImagesAdapter folderAdapter;

    public final FolderImagesAdapter.FolderImagesViewHolder holder;

    public final ImageData imageData;

    public final int position;

    public AddImageClickListener(FolderImagesAdapter adapter, FolderImagesAdapter.FolderImagesViewHolder holder, ImageData imageData, int pos) {
        this.folderAdapter = adapter;
        this.holder = holder;
        this.imageData = imageData;
        this.position = pos;
    }

    @Override
    public void onClick(View view) {
        FolderImagesAdapter adapter = this.folderAdapter;
        FolderImagesAdapter.FolderImagesViewHolder holder = this.holder;
        ImageData imageData = this.imageData;
        MyApplication myApplication = adapter.app;
        // The cap is strict less-than: with 8 selected, 8 < 9 admits a ninth, and at 9 the else
        // branch runs.
        if (myApplication.selectedImages.size() < 9) {
            // a thumbnail that failed to load marks an unusable image
            Drawable thumbnail = holder.imageView.getDrawable();
            if (thumbnail != null) {
                adapter.app.selectedImages.add(imageData);
                // The same image can be added more than once, so the count records how many times
                // it sits in the list.
                imageData.imageCount++;
                // Rebinds only this one cell so its count badge updates.
                adapter.notifyItemRangeChanged(this.position,1);
                ItemSelectedCallback<Object> callbackSelected = adapter.callback;
                // The callback may be unset, in which case the image is still selected.
                if (callbackSelected != null) {
                    callbackSelected.onItemSelected(view, this.imageData);
                }
                // Returning here skips the error toast below.
                return;
            }

            Toast unSupportImage = Toast.makeText(adapter.app, "Image corrupted or not support.", Toast.LENGTH_LONG);
            unSupportImage.show();
        } else {
            String MoreSelectImageLimit = "No More Select Image";
            Toast MoreSelectImage = Toast.makeText(adapter.context, MoreSelectImageLimit, Toast.LENGTH_SHORT);
            MoreSelectImage.show();
        }
    }
}
