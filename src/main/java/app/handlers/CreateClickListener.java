/*
 * Shared stateless listener that deletes the image directory through StorageUtils.delete on any
 * click, whatever view was clicked.
 */
package app.handlers;

import android.view.View;

import app.storage.StorageUtils;

public final class CreateClickListener implements View.OnClickListener {
    public static final CreateClickListener INSTANCE = new CreateClickListener();

    @Override
    public final void onClick(View view) {
        StorageUtils.delete(StorageUtils.imageDir);
    }
}
