/*
 * Cancel listener for MusicListActivity dialogs. It sets isLoaded to false when a dialog is
 * cancelled, for example by a back press. Both kind values run the same assignment, so kind has no
 * effect on the result; callers may pass either value.
 */
package app.handlers;

import android.content.DialogInterface;

import kotlin.jvm.internal.Intrinsics;
import melvetix.rakhiphototovideomaker.rakshabandhanstatus.bestvideomaker.d_activity.MusicListActivity;

public final class MusicDialogCancelListener implements DialogInterface.OnCancelListener {
    public final int kind;
    public final MusicListActivity activity;

    @Override
    public final void onCancel(DialogInterface dialogInterface) {
        switch (kind) {
            case 0:
                MusicListActivity musicListActivity = this.activity;
                Intrinsics.checkNotNullParameter(musicListActivity, "");
                musicListActivity.isLoaded = false;
                return;
            default:
                MusicListActivity musicListActivity2 = this.activity;
                Intrinsics.checkNotNullParameter(musicListActivity2, "");
                musicListActivity2.isLoaded = false;
        }
    }

    public MusicDialogCancelListener(MusicListActivity musicListActivity, int i) {
        this.kind = i;
        this.activity = musicListActivity;
    }

}
