/*
 * Click listener that does nothing; its single static instance serves views whose taps should have
 * no effect.
 */
package app.ads;

import android.view.View;

public final class NoOpClickListener implements View.OnClickListener {

    public static final NoOpClickListener noOpClickListener = new NoOpClickListener();

    @Override
    public final void onClick(View view) {
    }

}
