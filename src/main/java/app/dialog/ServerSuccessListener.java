/*
 * Turns any successful Volley string response into a true result on the given AuthCallback.
 */
package app.dialog;

import app.core.AuthCallback;

import com.android.volley.Response;

/**
 * Any answer of the server reports it reachable.
 */
public final class ServerSuccessListener implements Response.Listener<String> {
    public final AuthCallback callback;

    public ServerSuccessListener(AuthCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onResponse(String response) {
        // The body is ignored, so even an empty answer counts as reachable.
        callback.onResult(true);
    }
}
