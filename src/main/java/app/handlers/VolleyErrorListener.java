package app.handlers;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import melvetix.rakhiphototovideomaker.rakshabandhanstatus.bestvideomaker.d_activity.MainActivity;

/**
 * Shared listener. It builds the error text into a local string and does nothing else with it.
 */
public final class VolleyErrorListener implements Response.ErrorListener {
    public static final VolleyErrorListener INSTANCE = new VolleyErrorListener();

    @Override
    public final void onErrorResponse(VolleyError volleyError) {
        int i = MainActivity.DEFAULT_FLAG;
        String errorLog = "VolleyError: " + volleyError.getMessage();
    }
}
