/*
 * Shared stateless click listener whose handler does nothing, so clicks have no effect.
 */
package app.handlers;

import android.view.View;

public final class MainClickListener implements View.OnClickListener {
    public static final MainClickListener INSTANCE = new MainClickListener();

    @Override
    public final void onClick(View view) {
    }
}
