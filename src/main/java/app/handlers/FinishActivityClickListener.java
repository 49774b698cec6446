/*
 * Dialog button listener that finishes the MusicListActivity it holds. The button index it
 * receives is never read, so every button it is attached to behaves the same way.
 */
package app.handlers;

import android.content.DialogInterface;

import kotlin.jvm.internal.Intrinsics;
import melvetix.rakhiphototovideomaker.rakshabandhanstatus.bestvideomaker.d_activity.MusicListActivity;

public final class FinishActivityClickListener implements DialogInterface.OnClickListener {
    public final MusicListActivity activity;

    public FinishActivityClickListener(MusicListActivity musicListActivity) {
        this.activity = musicListActivity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        MusicListActivity musicListActivity = this.activity;
        Intrinsics.checkNotNullParameter(musicListActivity, "");
        musicListActivity.finish();
    }
}
