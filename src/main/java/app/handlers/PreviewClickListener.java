/*
 * Shared stateless click listener whose handler is empty, so its views react to nothing.
 */
package app.handlers;

import android.view.View;

public final class PreviewClickListener implements View.OnClickListener {
    public static final PreviewClickListener INSTANCE = new PreviewClickListener();

    @Override
    public final void onClick(View view) {
    }
}
