/*
 * Turns any Volley request failure into a false result on the given AuthCallback.
 */
package app.dialog;

import app.core.AuthCallback;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * A failed request reports the server unreachable.
 */
public final class ServerErrorListener implements Response.ErrorListener {
    public final AuthCallback callback;

    public ServerErrorListener(AuthCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // The error is not inspected, so a timeout, a refused connection and an error status all
        // report false.
        callback.onResult(false);
    }
}
