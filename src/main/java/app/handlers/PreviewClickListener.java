package app.handlers;

import android.view.View;

import melvetix.rakhiphototovideomaker.rakshabandhanstatus.bestvideomaker.d_activity.PreviewVideoActivity;

/**
 * Stateless shared listener. Clicking it performs no action.
 */
public final class PreviewClickListener implements View.OnClickListener {
    public static final PreviewClickListener INSTANCE = new PreviewClickListener();

    @Override
    public final void onClick(View view) {
        int i = PreviewVideoActivity.defaultFlags;
    }
}
