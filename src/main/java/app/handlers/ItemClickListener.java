/*
 * Serves as the click listener for three adapters; the constructor chosen sets mode and what
 * target, index and data hold. Mode 0 handles a tap in the music list: it marks only that row as
 * checked and calls startPlayback(-1). If the row differs from the last one tapped, it also
 * records the new track and its path and starts loading it. Mode 1 removes an image from the
 * selected-images strip. Mode 2 removes an image from the picker's selection and passes the event
 * to the adapter's callback.
 */
package app.handlers;

import android.view.View;
import android.widget.Toast;

import java.util.ArrayList;

import app.imageselect.ImageSelectionAdapter;
import app.imageselect.ItemSelectedCallback;
import app.imageselect.SelectedImageAdapter;
import melvetix.rakhiphototovideomaker.rakshabandhanstatus.bestvideomaker.d_activity.MusicListActivity;
import melvetix.rakhiphototovideomaker.rakshabandhanstatus.bestvideomaker.d_data.ImageData;
import melvetix.rakhiphototovideomaker.rakshabandhanstatus.bestvideomaker.d_data.MusicData;
import melvetix.rakhiphototovideomaker.rakshabandhanstatus.bestvideomaker.d_util.MyApplication;

public final class ItemClickListener implements View.OnClickListener {
    public final int mode;
    public final int index;
    public final Object target;
    public final Object data;

    @Override
    public final void onClick(View view) {
        switch (mode) {
            case 0: {
                final MusicListActivity.MusicAdapter this$0 = (MusicListActivity.MusicAdapter) target;
                final int $index = index;
                final MusicListActivity this$2 = (MusicListActivity) data;
                // Clearing first means only the tapped row is checked when notifyDataSetChanged
                // redraws the list.
                this$0.checkedStates.clear();
                this$0.checkedStates.put($index, true);
                this$2.startPlayback(-1);
                // Tapping the same row again skips reloading the track, though the startPlayback
                // call above runs on every tap.
                if (this$0.lastPosition != $index) {
                    MusicListActivity outerActivity = this$2;
                    ArrayList<MusicData> items = this$0.items;
                    outerActivity.selectedMusic = items.get($index);
                    MusicListActivity outerActivity2 = this$2;
                    MusicData selectedMusic = outerActivity2.selectedMusic;
                    outerActivity2.audioPath = String.valueOf(selectedMusic.track_data);
                    MusicListActivity.startLoading(this$2);
                }
                this$0.lastPosition = $index;
                this$2.pendingFlag = true;
                this$0.notifyDataSetChanged();
                return;
            }
            case 1: {
                final SelectedImageAdapter this$0 = (SelectedImageAdapter) target;
                final int $position = index;
                final ImageData $data = (ImageData) data;
                MyApplication app = this$0.app;
                // firstChangedIndex can only move down, to the removed position minus emptyType,
                // with 0 as the floor. For example, removing position 4 with emptyType 1 while it
                // holds 6 gives min(6, max(0, 3)) = 3.
                app.firstChangedIndex = Math.min(this$0.app.firstChangedIndex, Math.max(0, $position - this$0.emptyType));
                MyApplication.selectionChanged = true;
                this$0.app.removeImageAt($position);
                this$0.notifyDataSetChanged();
                return;
            }
            default: {
                final ImageSelectionAdapter this$0 = (ImageSelectionAdapter) target;
                final ImageData $data = (ImageData) data;
                final int $position = index;
                // firstChangedIndex is lowered only when fromPreview is true, using
                // placeholderType the way mode 1 uses emptyType.
                if (this$0.activity.fromPreview) {
                    MyApplication app2 = this$0.app;
                    app2.firstChangedIndex = Math.min(app2.firstChangedIndex, Math.max(0, $position - this$0.placeholderType));
                }
                this$0.app.removeImageAt($position);
                // The callback receives the removed ImageData; ImageSelectCallback in mode 1 uses
                // this to refresh the count and the strip.
                ItemSelectedCallback<Object> callback = this$0.callback;
                if (callback != null) {
                    callback.onItemSelected(view, (Object) $data);
                }
                // When shouldHideRemove reports true after the removal, a toast explains that at
                // least three images are required.
                if (this$0.shouldHideRemove()) {
                    Toast.makeText(this$0.activity, "At least 3 images require \nif you want to remove this images than add more images.", Toast.LENGTH_LONG).show();
                }
                this$0.notifyDataSetChanged();
                return;
            }
        }
    }
    
    /**
     * The three constructors differ in argument order as well as in types, which lets overload
     * resolution pick mode 0, 1 or 2.
     */
    public ItemClickListener(final MusicListActivity.MusicAdapter adapter, final int index, final MusicListActivity activity) {
        mode = 0;
        this.target = adapter;
        this.index = index;
        this.data = activity;
    }

    public ItemClickListener(final SelectedImageAdapter adapter, final int index, final ImageData data) {
        mode = 1;
        this.target = adapter;
        this.index = index;
        this.data = data;
    }

    public ItemClickListener(final ImageSelectionAdapter adapter, final ImageData data, final int index) {
        mode = 2;
        this.target = adapter;
        this.data = data;
        this.index = index;
    }
}
