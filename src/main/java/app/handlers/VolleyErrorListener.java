/*
 * Shared stateless Volley error listener. Errors are neither rethrown nor passed on, so a failed
 * request ends here with no visible effect.
 */
package app.handlers;

import com.android.volley.Response;
import com.android.volley.VolleyError;

public final class VolleyErrorListener implements Response.ErrorListener {
    public static final VolleyErrorListener INSTANCE = new VolleyErrorListener();

    @Override
    public final void onErrorResponse(VolleyError volleyError) {
        String errorLog = "VolleyError: " + volleyError.getMessage();
    }
}
