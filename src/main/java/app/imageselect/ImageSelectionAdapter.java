/*
 * Shows the images currently in MyApplication.selectedImages as a strip of thumbnails, each with a
 * remove button wired to an ItemClickListener. The item count equals the list size, and positions
 * past the list would get a placeholder type whose cells are made invisible. The remove button is
 * hidden when the activity came from preview and three or fewer images remain.
 */
package app.imageselect;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import app.handlers.ItemClickListener;

import melvetix.rakhiphototovideomaker.rakshabandhanstatus.bestvideomaker.R;
import melvetix.rakhiphototovideomaker.rakshabandhanstatus.bestvideomaker.d_activity.image_SelectActivity;
import melvetix.rakhiphototovideomaker.rakshabandhanstatus.bestvideomaker.d_data.ImageData;
import melvetix.rakhiphototovideomaker.rakshabandhanstatus.bestvideomaker.d_util.MyApplication;

public final class ImageSelectionAdapter extends RecyclerView.Adapter<ImageSelectionAdapter.ImageSelectionViewHolder> {
    public final image_SelectActivity activity;
    public final LayoutInflater inflater;
    /**
     * View type 1 marks a placeholder cell; 0 is the normal image cell.
     */
    public final int placeholderType;

    public final com.bumptech.glide.RequestManager glideManager;
    /**
     * When true, every position reports type 0 and no placeholder is used.
     */
    public boolean selectionLimited;

    public final MyApplication app;

    public ItemSelectedCallback<Object> callback;

    public ImageSelectionAdapter(image_SelectActivity activity) {
        this.activity = activity;
        this.placeholderType = 1;
        this.app = MyApplication.instance;
        com.bumptech.glide.RequestManager manager = com.bumptech.glide.Glide.with(activity);
        this.glideManager = manager;
        LayoutInflater inflater = LayoutInflater.from(activity);
        this.inflater = inflater;
    }

    @Override
    public int getItemCount() {
        MyApplication myApplication = this.app;
        return myApplication.selectedImages.size();
    }

    // positions past the selected images are empty placeholders
    @Override
    public int getItemViewType(int pos) {
        if (!this.selectionLimited) {
            MyApplication myApplication = this.app;
            if (pos >= myApplication.selectedImages.size()) {
                return this.placeholderType;
            }
        }
        return 0;
    }

    @Override
    public void onBindViewHolder(ImageSelectionAdapter.ImageSelectionViewHolder holder, int pos) {
        // Placeholder cells are made invisible rather than removed, so they keep their slot in the
        // strip.
        int viewType = this.getItemViewType(pos);
        if (viewType == this.placeholderType) {
            View view1 = holder.rootView;
            view1.setVisibility(View.INVISIBLE);
        } else {
            View view2 = holder.rootView;
            view2.setVisibility(View.VISIBLE);
            MyApplication myApplication = this.app;
            // A position past the list falls back to a new ImageData rather than throwing.
            ImageData data = myApplication.selectedImages.size() <= pos ? new ImageData() : myApplication.selectedImages.get(pos);
            this.glideManager.load(data.imagePath).into(holder.thumbView);
            // From preview with 3 images the button is hidden; with 4 it is shown. Both branches
            // set it because holders are recycled.
            if (this.shouldHideRemove()) {
                holder.removeButton.setVisibility(View.GONE);
            } else {
                holder.removeButton.setVisibility(View.VISIBLE);
            }

            ImageView view =   holder.removeButton;
            // A new listener per bind, so a recycled button never keeps an earlier image or
            // position.
            view.setOnClickListener(new ItemClickListener(this, data, pos));
        }
    }

    @Override
    public ImageSelectionAdapter.ImageSelectionViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = this.inflater.inflate(R.layout.item_image_selection, parent, false);
        ImageSelectionViewHolder viewHolder = new ImageSelectionViewHolder(itemView);

        if (this.getItemViewType(viewType) == this.placeholderType) {
            itemView.setVisibility(View.INVISIBLE);
        } else {
            itemView.setVisibility(View.VISIBLE);
        }
        return viewHolder;
    }

    /**
     * True only when both hold, e.g. fromPreview set and size 3; size 4, or fromPreview unset,
     * keeps removal available.
     */
    public final boolean shouldHideRemove() {
        MyApplication application = this.app;
        return application.selectedImages.size() <= 3 && this.activity.fromPreview;
    }

    public final class ImageSelectionViewHolder extends RecyclerView.ViewHolder {
        public View rootView;

        public final ImageView removeButton;
        public final ImageView thumbView;
        public View clickableArea;

        public ImageSelectionViewHolder(View rootView) {
            super(rootView);
            this.rootView = rootView;
            View view = this.rootView;
            View findViewById1 = view.findViewById(R.id.clickableView);
            this.clickableArea = findViewById1;
            View view2 = this.rootView;

            View findViewById = view2.findViewById(R.id.ivRemove);
            this.removeButton = (ImageView) findViewById;

            View view1 = this.rootView;
            View findViewById2 = view1.findViewById(R.id.ivThumb);
            this.thumbView = (ImageView) findViewById2;
        }
    }
}
