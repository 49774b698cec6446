/*
 * Shows a fixed set of frame drawables in a RecyclerView, one row per resource ID, with index 0
 * the no_frame entry. Each bind loads the thumbnail with Glide and ticks the check box when the
 * row's drawable equals the application's selectedFrame. It then installs a FrameClickListener
 * carrying the position, the drawable and this adapter. That listener reads and rewrites
 * selectedIndex and selectedFrame, so the check marks follow those two shared values.
 */
package app.imageselect;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import melvetix.rakhiphototovideomaker.rakshabandhanstatus.bestvideomaker.R;
import melvetix.rakhiphototovideomaker.rakshabandhanstatus.bestvideomaker.d_activity.video_CreateActivity;
import melvetix.rakhiphototovideomaker.rakshabandhanstatus.bestvideomaker.d_util.MyApplication;
import melvetix.rakhiphototovideomaker.rakshabandhanstatus.bestvideomaker.d_view.ScaleCardLayout;

public final class FrameAdapter extends RecyclerView.Adapter {
    public final MyApplication app;
    public final video_CreateActivity activity;
    public final int[] frames;
    /**
     * Position of the row last chosen, starting at 0; FrameClickListener notifies this row before
     * replacing it, so the old row rebinds and its check clears.
     */
    public int selectedIndex;
    public final LayoutInflater inflater;

    public final class FrameViewHolder extends RecyclerView.ViewHolder {
        public CheckBox checkBox;
        public final View clickableView;
        public final ImageView thumbView;
        public View itemView;
        public TextView nameText;

        /**
         * Looks up the row's views once per holder, so binds set images and listeners without
         * searching the view tree again.
         */
        public FrameViewHolder(View v) {
            super(v);
            View findViewById = v.findViewById(R.id.cbSelect);
            this.checkBox = (CheckBox) findViewById;
            findViewById = v.findViewById(R.id.clickableView);
            this.clickableView = findViewById;
            findViewById = v.findViewById(R.id.ivThumb);
            this.thumbView = (ImageView) findViewById;
            this.itemView = v;
            findViewById = v.findViewById(R.id.tvThemeName);
            this.nameText = (TextView) findViewById;
            findViewById = v.findViewById(R.id.lyCard);
            ScaleCardLayout cardLayout = (ScaleCardLayout) findViewById;
        }
    }

    public FrameAdapter(video_CreateActivity activity) {
        this.activity = activity;
        this.app = MyApplication.instance;
        this.frames = new int[]{R.drawable.no_frame, R.drawable.f1, R.drawable.f2, R.drawable.f3, R.drawable.f4, R.drawable.f5, R.drawable.f6, R.drawable.f7, R.drawable.f8, R.drawable.f9, R.drawable.f10, R.drawable.f11, R.drawable.f13, R.drawable.f14, R.drawable.f15};
        LayoutInflater from = LayoutInflater.from(activity);
        this.inflater = from;
    }

    public int getItemCount() {
        return this.frames.length;
    }

    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        // attachToRoot is false because RecyclerView adds the row to its parent itself; the parent
        // is passed only so the layout params resolve.
        View v = this.inflater.inflate(R.layout.items_video_frame, viewGroup, false);
        return new FrameViewHolder(v);
    }

    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder hold, int position) {
        // The drawable ID serves as the frame's identity: both the check state and the click
        // listener compare IDs, not positions.
        int frame = this.frames[position];
        ((FrameViewHolder) hold).thumbView.setScaleType(ImageView.ScaleType.FIT_XY);
        // The scale type set just above stretches each thumbnail to the view's bounds, ignoring
        // its aspect ratio; Glide is given the application as its context.
        Glide.with(this.app).load(frame).into(((FrameViewHolder) hold).thumbView);
        CheckBox checkBox = ((FrameViewHolder) hold).checkBox;
        MyApplication app = this.activity.application;
        // Rebinding must reset the checkbox, since recycled holders keep it. The name label is set
        // invisible, which hides it but keeps its space.
        checkBox.setChecked(frame == app.selectedFrame);
        ((FrameViewHolder) hold).nameText.setVisibility(View.INVISIBLE);
        ((FrameViewHolder) hold).clickableView.setOnClickListener(new FrameClickListener(position, frame, this));
    }
}
