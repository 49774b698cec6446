/*
 * Shows the images of the folder named by MyApplication.selectedFolderId as a grid, each cell with
 * a thumbnail and a badge holding the image's pick count. Both the item count and binding look the
 * folder up through getImageByAlbum on every call, so changing selectedFolderId and notifying the
 * adapter switches the folder shown. Each bound cell gets an AddImageClickListener with this
 * adapter, the holder, the image and its position; that listener reads app, context and callback
 * from here.
 */
package app.imageselect;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.Objects;

import melvetix.rakhiphototovideomaker.rakshabandhanstatus.bestvideomaker.R;
import melvetix.rakhiphototovideomaker.rakshabandhanstatus.bestvideomaker.d_data.ImageData;
import melvetix.rakhiphototovideomaker.rakshabandhanstatus.bestvideomaker.d_util.MyApplication;

public final class FolderImagesAdapter extends RecyclerView.Adapter<FolderImagesAdapter.FolderImagesViewHolder> {

    public final MyApplication app;
    public final com.bumptech.glide.RequestManager glideManager;
    public Context context;
    public final LayoutInflater inflater;
    /**
     * May stay null; AddImageClickListener checks before calling it.
     */
    public ItemSelectedCallback<Object> callback;

    public FolderImagesAdapter(Context context) {
        this.context = context;
        this.app = MyApplication.instance;
        com.bumptech.glide.RequestManager _glideManager = com.bumptech.glide.Glide.with(this.context);
        this.glideManager = _glideManager;
        LayoutInflater _inflater = LayoutInflater.from(this.context);
        inflater = _inflater;
    }

    @Override
    public int getItemCount() {
        MyApplication application = this.app;
        return this.app.getImageByAlbum(application.selectedFolderId).size();
    }

    @Override
    public void onBindViewHolder(FolderImagesViewHolder holder, int pos) {
        ImageData data = this.app.getImageByAlbum(this.app.selectedFolderId).get(pos);
        holder.countText.setSelected(true);
        // The count is written first and the checks below decide whether it is shown.
        holder.countText.setText(String.valueOf(data.imageCount));
        glideManager.load(data.imagePath).into(holder.imageView);
        // the badge shows how often the image was picked
        if (data.imageCount != 0) {
            holder.countText.setVisibility(View.VISIBLE);
            holder.countText.setBackgroundResource(R.drawable.circle_back);
        }
        if (Objects.equals(holder.countText.getText(), "")) {
            holder.countText.setVisibility(View.GONE);
        }
        // Visibility is set for both cases because holders are recycled: a holder that showed a
        // badge for a picked image would otherwise keep it for an unpicked one.
        if (data.imageCount == 0) {
            holder.countText.setVisibility(View.GONE);
        }
        // pos is the adapter position that the listener later passes to notifyItemRangeChanged.
        AddImageClickListener addImageClickListener = new AddImageClickListener(this,holder, data, pos);
        View view = holder.rootView;
        view.setOnClickListener(addImageClickListener);
    }

    @Override
    public FolderImagesAdapter.FolderImagesViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View _view = this.inflater.inflate(R.layout.items_by_folder, parent, false);
        return new FolderImagesViewHolder(_view);
    }

    public final class FolderImagesViewHolder extends RecyclerView.ViewHolder {
        public View rootView;

        public final ImageView imageView;
        public final TextView countText;

        public FolderImagesViewHolder(View view) {
            super(view);
            View view3 = view;

            // Clicks attach to this clickableView child rather than to the item's root view.
            View findViewById = view3.findViewById(R.id.clickableView);
            this.rootView = findViewById;
            View view2 = view;

            View findViewById2 = view2.findViewById(R.id.imageView1);
            this.imageView = (ImageView) findViewById2;
            View view1 = view;

            View findViewById1 = view1.findViewById(R.id.textView1);
            this.countText = (TextView) findViewById1;
        }
    }
}
