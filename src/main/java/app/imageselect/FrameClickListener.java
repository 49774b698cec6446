/*
 * Handles a tap on one frame row: it swaps the overlay image on the creation screen, records the
 * choice in the application's selectedFrame, and refreshes the previously chosen and newly chosen
 * rows so their check boxes redraw. For a real frame it also decodes the drawable, scales it with
 * BitmapUtils.scaleBitmap to 720 by 680 and writes it as a PNG to StorageUtils.frameFile. Tapping
 * the frame that is already selected does nothing beyond the position 0 step.
 */
package app.imageselect;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;

import app.storage.StorageUtils;
import imaging.BitmapUtils;
import melvetix.rakhiphototovideomaker.rakshabandhanstatus.bestvideomaker.R;
import melvetix.rakhiphototovideomaker.rakshabandhanstatus.bestvideomaker.d_activity.video_CreateActivity;
import melvetix.rakhiphototovideomaker.rakshabandhanstatus.bestvideomaker.d_util.MyApplication;

public final class FrameClickListener implements View.OnClickListener {
    public final FrameAdapter adapter;
    public final int frame;
    public final int position;

    public FrameClickListener(int position, int frame, FrameAdapter adapter) {
        this.position = position;
        this.frame = frame;
        this.adapter = adapter;
    }

    @Override
    public final void onClick(View view) {
        int position = this.position;
        int frame = this.frame;
        FrameAdapter adapter = this.adapter;
        // Position 0 is the no_frame row; prepareFile runs on frameFile here even when that frame
        // is already the selected one.
        if (position == 0) {
            StorageUtils.prepareFile(StorageUtils.frameFile);
        }
        MyApplication app = adapter.activity.application;

        if (frame != app.selectedFrame) {
            video_CreateActivity activity = adapter.activity;
            // The no_frame row clears the overlay instead of loading a resource.
            if (frame == R.drawable.no_frame) {
                activity.frameImage.setImageDrawable(null);
            } else {
                activity.frameImage.setImageResource(frame);
            }
            activity.application.selectedFrame = frame;
            if (frame != R.drawable.no_frame) {
                // The old row is notified before selectedIndex is overwritten; otherwise it would
                // keep its stale check mark.
                adapter.notifyItemChanged(adapter.selectedIndex);
                adapter.notifyItemRangeChanged(position, 1);
                adapter.selectedIndex = position;
                File frameFile = StorageUtils.frameFile;
                StorageUtils.prepareFile(frameFile);
                // Store the chosen frame, scaled, as a PNG in the frame file
                try {
                    Bitmap decodeResource = BitmapFactory.decodeResource(adapter.activity.getResources(), frame);
                    Bitmap scaleBitmap = BitmapUtils.scaleBitmap(decodeResource, 720, 680);
                    FileOutputStream fileOutputStream = new FileOutputStream(frameFile);
                    scaleBitmap.compress(Bitmap.CompressFormat.PNG, 100, fileOutputStream);
                    fileOutputStream.flush();
                    fileOutputStream.close();
                    scaleBitmap.recycle();
                    System.gc();
                } catch (Exception e) {
                    // A failure anywhere in decoding, scaling or writing is printed and dropped,
                    // so selectedFrame and the overlay stay updated even when frameFile was not
                    // written.
                    e.printStackTrace();
                }
            } else {
                adapter.notifyItemChanged(adapter.selectedIndex);
                adapter.notifyItemRangeChanged(position, 1);
                adapter.selectedIndex = position;
            }
        }
    }
}
