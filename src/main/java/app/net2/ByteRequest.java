package app.net2;

import d.b.k.r;

import e.a.b.l;
import e.a.b.n;
import e.a.b.p;

import app.collections.f_2;

import java.util.Map;

/**
 * Delivers the raw response body as bytes to the given listener.
 */
public final class ByteRequest extends n<byte[]> {
    public p.b<byte[]> listener;

    public ByteRequest(String url, p.b<byte[]> listener, p.a errorListener) {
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
        j = false;
        // Every delivered response is passed to this listener without a null check, so it must be
        // set here.
        this.listener = listener;
    }

    // Wraps the raw body together with the cache entry parsed from the response headers.
    @Override
    public p<byte[]> a(l response) {
        if (response == null) {
            f_2.a("response");
            throw null;
        }
        byte[] data = response.a;
        p<byte[]> result = new p<>(data, r.a(response));
        return result;
    }

    @Override
    public void a(byte[] response) {
        this.listener.a(response);
    }

    // No POST body parameters.
    @Override
    public Map<String, String> m() {
        // null rather than an empty map; callers of m() must allow for null.
        return null;
    }
}
