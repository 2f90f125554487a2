/*
 * Shared string listener that discards responses; PostRequest's two-argument constructor passes
 * its instance.
 */
package app.net2;

import com.android.volley.Response;

// Listener that ignores the response.
public final class EmptyListener<T> implements Response.Listener<String> {
    public static final EmptyListener instance = new EmptyListener<>();

    @Override
    public void onResponse(String response) {
    }
}
