/*
 * Click listener that does nothing; one static instance is shared by every caller.
 */
package app.handlers;

import android.view.View;

public final class NoOpClickListener implements View.OnClickListener {
    public static final NoOpClickListener instance = new NoOpClickListener();


    @Override
    public final void onClick(View view) {
    }
}
