/*
 * Interface for reporting a picked item together with the tapped view.
 */
package app.imageselect;

import android.view.View;

public interface ItemSelectedCallback<T> {
    void onItemSelected(View view, T item);
}
