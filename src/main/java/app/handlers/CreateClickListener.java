package app.handlers;

import android.view.View;

import app.storage.StorageUtils;

import melvetix.rakhiphototovideomaker.rakshabandhanstatus.bestvideomaker.d_activity.video_CreateActivity;

/**
 * Stateless shared listener that deletes the image directory on any click. The clicked view is
 * ignored.
 */
public final class CreateClickListener implements View.OnClickListener {
    public static final CreateClickListener INSTANCE = new CreateClickListener();

    @Override
    public final void onClick(View view) {
        int i = video_CreateActivity.DEFAULT_FLAG;
        StorageUtils.delete(StorageUtils.imageDir);
    }
}
