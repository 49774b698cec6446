/*
 * Shows every FrameTheme constant, in declaration order, as a row with its thumbnail and its
 * toString() name, reusing the items_video_frame layout that FrameAdapter also uses. A row's check
 * box is ticked when its theme is the same constant as the application's selectedTheme. Taps go to
 * a MultiActionClickListener built from this adapter and the row position.
 */
package app.imageselect;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.Arrays;

import app.theme.FrameTheme;
import melvetix.rakhiphototovideomaker.rakshabandhanstatus.bestvideomaker.R;
import melvetix.rakhiphototovideomaker.rakshabandhanstatus.bestvideomaker.d_activity.video_CreateActivity;
import melvetix.rakhiphototovideomaker.rakshabandhanstatus.bestvideomaker.d_util.MyApplication;

public final class ThemeAdapter extends RecyclerView.Adapter {

    public final class ThemeViewHolder extends RecyclerView.ViewHolder {
        public View itemView;
        public CheckBox checkBox;
        public final View clickableView;
        public final ImageView thumbView;

        public final TextView nameText;

        /**
         * Finds the row views once per holder; each ID must exist in items_video_frame for the
         * casts and later binds to work.
         */
        public ThemeViewHolder(View v) {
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
        }
    }

    public final MyApplication app;
    public final video_CreateActivity activity;
    public final ArrayList<FrameTheme> list;
    public final LayoutInflater inflater;

    public ThemeAdapter(video_CreateActivity previewActivity) {
        super();
        this.activity = previewActivity;
        // Glide loads and the selectedTheme check both go through this application instance,
        // fetched once at construction.
        this.app = MyApplication.instance;
        // Built from values(), so the list holds one entry per constant and its positions follow
        // declaration order.
        this.list = new ArrayList<>(Arrays.asList(FrameTheme.values()));
        this.inflater = LayoutInflater.from(this.activity);
    }

    public int getItemCount() {
        return this.list.size();
    }

    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup paramViewGroup, int paramInt) {
        View inflate = this.inflater.inflate(R.layout.items_video_frame, paramViewGroup, false);
        return new ThemeViewHolder(inflate);
    }

    public void onBindViewHolder(RecyclerView.ViewHolder paramViewHolder, int pos) {
        FrameTheme curFrame = this.list.get(pos);
        // Unlike FrameAdapter, the name label is filled in and its visibility is left as the
        // layout sets it, and the selection test compares theme constants with ==.
        Glide.with(this.app).load(curFrame.getThumbResId()).into(((ThemeViewHolder) paramViewHolder).thumbView);
        ((ThemeViewHolder) paramViewHolder).nameText.setText(curFrame.toString());
        ((ThemeViewHolder) paramViewHolder).checkBox.setChecked(curFrame == this.app.selectedTheme);
        ((ThemeViewHolder) paramViewHolder).clickableView.setOnClickListener(new MultiActionClickListener(this, pos));
    }
}
