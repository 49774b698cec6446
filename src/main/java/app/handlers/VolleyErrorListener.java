package app.handlers;

import app.network.RequestError;
import app.network.Responses;

import melvetix.rakhiphototovideomaker.rakshabandhanstatus.bestvideomaker.d_activity.MainActivity;

/**
 * Shared listener. It builds the error text into a local string and does nothing else with it.
 */
public final class VolleyErrorListener implements Responses.ErrorListener {
    public static final VolleyErrorListener INSTANCE = new VolleyErrorListener();

    @Override
    public final void onErrorResponse(RequestError volleyError) {
        int i = MainActivity.DEFAULT_FLAG;
        String errorLog = "VolleyError: " + volleyError.getMessage();
    }
}
