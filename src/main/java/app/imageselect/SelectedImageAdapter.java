/*
 * Lists the images in MyApplication.selectedImages, each with a thumbnail and a remove button that
 * gets an ItemClickListener with this adapter, the position and the image. Unlike
 * ImageSelectionAdapter it has no placeholder rows and hides removal by count alone. emptyType is
 * fixed at 1, so onCreateViewHolder makes every new row visible.
 */
package app.imageselect;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import app.handlers.ItemClickListener;

import melvetix.rakhiphototovideomaker.rakshabandhanstatus.bestvideomaker.R;
import melvetix.rakhiphototovideomaker.rakshabandhanstatus.bestvideomaker.d_data.ImageData;
import melvetix.rakhiphototovideomaker.rakshabandhanstatus.bestvideomaker.d_util.MyApplication;

public final class SelectedImageAdapter extends RecyclerView.Adapter<SelectedImageAdapter.SelectedImageViewHolder> {

    public final int emptyType;

    /**
     * Assigned when the object is created, before the constructor body runs.
     */
    public final MyApplication app = MyApplication.instance;
    public final LayoutInflater inflater;
    public final com.bumptech.glide.RequestManager glideManager;

    public SelectedImageAdapter(Activity activity) {
        emptyType = 1;
        this.inflater = LayoutInflater.from(activity);
        com.bumptech.glide.RequestManager manager = com.bumptech.glide.Glide.with(activity);
        this.glideManager = manager;
    }

    @Override
    public int getItemCount() {
        MyApplication myApplication = this.app;
        return myApplication.selectedImages.size();
    }

    @Override
    public void onBindViewHolder(SelectedImageAdapter.SelectedImageViewHolder holder, int pos) {
        View view1 = holder.rootView;

        // Reset on every bind because a recycled row may have been hidden.
        view1.setVisibility(View.VISIBLE);
        MyApplication app = this.app;
        // A position past the list falls back to a new ImageData rather than throwing.
        ImageData data = app.selectedImages.size() <= pos ? new ImageData() : app.selectedImages.get(pos);
        this.glideManager.load(data.imagePath).into(holder.thumbView);
        // at least two images have to stay, so removing is only offered above that
        if (this.getItemCount() <= 2) {
            holder.removeButton.setVisibility(View.GONE);
        } else {
            holder.removeButton.setVisibility(View.VISIBLE);
        }

        ImageView view = holder.removeButton;
        // A new listener per bind, so a recycled button always refers to the image at its current
        // position.
        view.setOnClickListener(new ItemClickListener(this, pos, data));
    }

    @Override
    public SelectedImageAdapter.SelectedImageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = inflater.inflate(R.layout.item_image_selected, parent, false);
        SelectedImageViewHolder viewHolder = new SelectedImageViewHolder(itemView);
        // emptyType is set to 1 in the constructor, so only the visible branch runs.
        if (emptyType == 0) {
            itemView.setVisibility(View.INVISIBLE);
        } else {
            itemView.setVisibility(View.VISIBLE);
        }
        return viewHolder;
    }

    public final class SelectedImageViewHolder extends RecyclerView.ViewHolder {
        public View rootView;

        public final ImageView thumbView;
        public final ImageView removeButton;
        public final View clickableArea;

        public SelectedImageViewHolder(View rootView) {
            super(rootView);
            this.rootView = rootView;
            View view = this.rootView;

            View findViewById = view.findViewById(R.id.ivThumb);
            this.thumbView = (ImageView) findViewById;
            View view2 = this.rootView;

            View findViewById2 = view2.findViewById(R.id.ivRemove);
            this.removeButton = (ImageView) findViewById2;
            View view1 = this.rootView;
            View findViewById1 = view1.findViewById(R.id.clickableView);
            this.clickableArea = findViewById1;
            View findViewById3 = this.rootView.findViewById(R.id.ivEdit);
            ImageView ivEdit = (ImageView) findViewById3;
        }
    }
}
