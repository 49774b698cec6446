/*
 * Displays a list of VideoData entries, one album row each, with a Glide thumbnail from the
 * video's full path, its formatted duration, its name and its date. The list is the reference
 * passed by the caller and is read on each count and bind, so changes to it show only after a
 * notify call. Each row gets three MultiActionClickListeners over this adapter and its position,
 * with code 0 for the menu button, 1 for the thumbnail and 2 for the name area.
 */
package app.imageselect;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import java.text.DateFormat;
import java.util.ArrayList;

import app.storage.StorageUtils;
import melvetix.rakhiphototovideomaker.rakshabandhanstatus.bestvideomaker.R;
import melvetix.rakhiphototovideomaker.rakshabandhanstatus.bestvideomaker.d_activity.video_AlbumActivity;
import melvetix.rakhiphototovideomaker.rakshabandhanstatus.bestvideomaker.d_data.VideoData;

public final class VideoAlbumAdapter extends RecyclerView.Adapter {
    public final video_AlbumActivity activity;
    public final AlbumActionListener listener;
    public final ArrayList<VideoData> videos;

    /**
     * Three callbacks a host supplies, keyed by row position; onItemAction also receives the row
     * view, the full list and an action type string.
     */
    public interface AlbumActionListener {
        void onItemAction(View view, ArrayList<VideoData> videos, int position, String actionType);

        void onItemClick(int position);

        void onItemMenu(int position);
    }

    /**
     * Keeps the activity, list and listener exactly as given, with no null checks.
     */
    public VideoAlbumAdapter(video_AlbumActivity videoAlbumActivity, ArrayList<VideoData> videos, AlbumActionListener listener) {
        this.activity = videoAlbumActivity;
        this.videos = videos;
        this.listener = listener;
    }

    public final class AlbumViewHolder extends RecyclerView.ViewHolder {
        public final ImageView thumb;
        public final ImageView menuButton;
        public final TextView durationText;
        public final TextView titleText;
        public final TextView dateText;
        public LinearLayout layout;

        /**
         * Caches the six row views from item_video_album once, so binds only set text, images and
         * listeners.
         */
        public AlbumViewHolder(View v) {
            super(v);
            View findViewById = v.findViewById(R.id.list_item_video_thumb);
            this.thumb = (ImageView) findViewById;
            findViewById = v.findViewById(R.id.imageMenu);
            this.menuButton = (ImageView) findViewById;
            findViewById = v.findViewById(R.id.list_item_video_duration);
            this.durationText = (TextView) findViewById;
            findViewById = v.findViewById(R.id.list_item_video_title);
            this.titleText = (TextView) findViewById;
            findViewById = v.findViewById(R.id.list_item_video_date);
            this.dateText = (TextView) findViewById;
            findViewById = v.findViewById(R.id.lyName);
            this.layout = (LinearLayout) findViewById;
        }
    }

    @Override
    public int getItemCount() {
        return this.videos.size();
    }

    @Override
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself; the parent is passed
        // only so the layout params resolve.
        View v = LayoutInflater.from(this.activity).inflate(R.layout.item_video_album, parent, false);
        return new AlbumViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ((AlbumViewHolder) holder).durationText.setText(StorageUtils.formatDuration(this.videos.get(position).videoDuration));
        // Glide is tied to the activity here, so loads follow that activity's lifecycle; the
        // thumbnail is read from the file at videoFullPath.
        Glide.with(this.activity).load(this.videos.get(position).videoFullPath).into(((AlbumViewHolder) holder).thumb);
        ((AlbumViewHolder) holder).titleText.setText(this.videos.get(position).videoName);
        ((AlbumViewHolder) holder).dateText.setText(DateFormat.getDateInstance().format(this.videos.get(position).dateTaken));
        ((AlbumViewHolder) holder).menuButton.setOnClickListener(new MultiActionClickListener(this, position, 0));
        ((AlbumViewHolder) holder).thumb.setOnClickListener(new MultiActionClickListener(this, position, 1));
        ((AlbumViewHolder) holder).layout.setOnClickListener(new MultiActionClickListener(this, position, 2));
    }
}
