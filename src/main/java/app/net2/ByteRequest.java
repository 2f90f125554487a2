/*
 * Volley GET request (method 0) whose result is the raw response body as a byte array, handed to
 * listener. Errors go to the error listener given to Request.
 */
package app.net2;

import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;

import app.collections.f_2;

import java.util.Map;

public final class ByteRequest extends Request<byte[]> {
    public Response.Listener<byte[]> listener;

    public ByteRequest(String url, Response.Listener<byte[]> listener, Response.ErrorListener errorListener) {
        // url is checked only after super has received it, since the super call must come first.
        super(0, url, errorListener);
        if (url == null) {
            f_2.a("mUrl");
            throw null;
        }
        if (listener == null) {
            f_2.a("listener");
            throw null;
        }
        // Responses are not cached.
        setShouldCache(false);
        this.listener = listener;
    }

    // Wraps the raw body together with the cache entry parsed from the response headers.
    @Override
    public Response<byte[]> parseNetworkResponse(NetworkResponse response) {
        if (response == null) {
            f_2.a("response");
            throw null;
        }
        byte[] data = response.data;
        Response<byte[]> result = Response.success(data, HttpHeaderParser.parseCacheHeaders(response));
        return result;
    }

    @Override
    public void deliverResponse(byte[] response) {
        // Passes the bytes produced by parseNetworkResponse to the listener unchanged.
        this.listener.onResponse(response);
    }

    // No POST body parameters.
    @Override
    public Map<String, String> getParams() {
        return null;
    }
}
