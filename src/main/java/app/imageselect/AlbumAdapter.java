/*
 * Lists one row per album, keyed by the folder ids in MyApplication.albumImages, showing the first
 * image's folder name and thumbnail and the number of images the media store holds for that
 * bucket. The constructor copies the keys, sorts them with FolderIdComparator and writes the first
 * as MyApplication.selectedFolderId, which FolderImagesAdapter reads to know which folder to list.
 * Tapping a row hands the image, this adapter and the folder id to AlbumClickListener.
 */
package app.imageselect;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Set;

import app.handlers.AlbumClickListener;
import app.sorting.FolderIdComparator;

import melvetix.rakhiphototovideomaker.rakshabandhanstatus.bestvideomaker.R;
import melvetix.rakhiphototovideomaker.rakshabandhanstatus.bestvideomaker.d_data.ImageData;
import melvetix.rakhiphototovideomaker.rakshabandhanstatus.bestvideomaker.d_util.MyApplication;

public final class AlbumAdapter extends RecyclerView.Adapter<AlbumAdapter.AlbumViewHolder> {

    public static String lastFolderId;
    public Context context;

    public final MyApplication app;

    /**
     * A copy of the map's keys taken once, so albums added to albumImages later appear only in a
     * new adapter.
     */
    public final ArrayList<String> folderIds;

    public final com.bumptech.glide.RequestManager glideManager;

    public final LayoutInflater inflater;

    public ItemSelectedCallback<Object> callback;

    public AlbumAdapter(Context context) {
        this.context = context;
        this.app = MyApplication.instance;
        MyApplication app = this.app;
        Set<String> mapKeySet = app.albumImages.keySet();
        this.folderIds = new ArrayList<>(mapKeySet);
        Context context1 = this.context;
        // The Glide request manager is bound to the given context's lifecycle.
        com.bumptech.glide.RequestManager _glideManager = com.bumptech.glide.Glide.with(context1);
        this.glideManager = _glideManager;
        FolderIdComparator fileId = FolderIdComparator.INSTANCE;

        // the first folder after sorting becomes the selected one
        if (this.folderIds.size() > 1) {
            Collections.sort(this.folderIds, fileId);
        }
        // With no albums, selectedFolderId keeps whatever value it had before.
        if (this.folderIds.size() > 0) {
            this.app.selectedFolderId = this.folderIds.get(0);
        }
        LayoutInflater _inflater = LayoutInflater.from(context);
        inflater = _inflater;
    }

    @Override
    public void onBindViewHolder(AlbumViewHolder holder, int pos) {
        String currentFolderId = this.folderIds.get(pos);
        // Assumes each album holds at least one image; an empty list would throw
        // IndexOutOfBoundsException here.
        ImageData data = this.app.getImageByAlbum(currentFolderId).get(0);
        holder.nameText.setSelected(true);
        holder.nameText.setText(data.getFolderName());
        Context context1 = this.context;
        ContentResolver contentResolver = context1.getContentResolver();
        Uri uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        String selection = "bucket_id=?";
        // The folder id is bound to the single placeholder in the bucket_id selection.
        String[] selectionArgs = new String[] {currentFolderId};
        // the album size is the number of media images in this bucket
        Cursor cursor = contentResolver.query(uri, null, selection, selectionArgs, null);

        // The count comes from the media store, not from albumImages, so it is every image the
        // store lists for the bucket.
        holder.sizeText.setText(String.valueOf(cursor.getCount()));
        // The cursor is only needed for its count and is closed at once.
        cursor.close();
        this.glideManager.load(data.imagePath).into(holder.imageView);
        View view = holder.itemView;
        // A fresh listener per bind, so a recycled row always carries its current folder id.
        view.setOnClickListener(new AlbumClickListener(data, this, currentFolderId));
    }

    @Override
    public AlbumViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View _view = this.inflater.inflate(R.layout.items_image, parent, false);
        return new AlbumViewHolder(_view);
    }

    @Override
    public int getItemCount() {
        return this.folderIds.size();
    }


    public final class AlbumViewHolder extends RecyclerView.ViewHolder {
        public View rootView;

        public final ImageView imageView;
        public final TextView nameText;
        public final TextView sizeText;

        public AlbumViewHolder(View rootView) {
            super(rootView);
            this.rootView = rootView;
            View view = this.rootView;

            View findViewById = view.findViewById(R.id.imageView1);
            this.imageView = (ImageView) findViewById;
            View findViewById2 = this.rootView.findViewById(R.id.textView1);
            this.nameText = (TextView) findViewById2;
            View findViewById3 = this.rootView.findViewById(R.id.tvSize);
            this.sizeText = (TextView) findViewById3;
            View view2 = this.rootView;
            View findViewById1 = view2.findViewById(R.id.lyAlbum);
            LinearLayout layout = (LinearLayout) findViewById1;
        }
    }
}
