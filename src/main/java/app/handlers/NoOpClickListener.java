package app.handlers;

import android.view.View;

import melvetix.rakhiphototovideomaker.rakshabandhanstatus.bestvideomaker.d_activity.video_ShareActivity;

public final class NoOpClickListener implements View.OnClickListener {
    public static final NoOpClickListener instance = new NoOpClickListener();


    @Override
    public final void onClick(View view) {
        int i = video_ShareActivity.DEFAULT_INDEX;
    }
}
