package app.ads;

import melvetix.rakhiphototovideomaker.rakshabandhanstatus.bestvideomaker.d_main.new_ExitActivity;

/**
 * Shared do-nothing listener attached to the review flow; its outcome is ignored.
 */
public final class NoOpCompleteListener implements h6.a_2 {

    public static final NoOpCompleteListener noOpCompleteListener = new NoOpCompleteListener();

    @Override
    public final void b(h6.l_2 it) {
        int zeroCode = new_ExitActivity.zeroCode;
    }
}
