/*
 * Volley string request that carries a fixed set of device headers and a form parameter map. The
 * method-taking constructor builds the headers. The two map-taking constructors chain to it with
 * method 1 (POST) and then store the parameters: one with caller listeners, one with EmptyListener
 * and no error listener. getHeaders and getParams return these maps, or a new empty map when null.
 */
package app.net2;

import android.os.Build;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import app.collections.f_2;

import java.util.HashMap;
import java.util.Map;

import kotlin.Pair;
import kotlin.collections.MapsKt;

import ru.dorvevik.filmsbestphrases.App;

public final class PostRequest extends StringRequest {
    public final Map<String, String> headers;
    public Map<String, String> params;

    public PostRequest(int method, String url, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        super(method, url, listener, errorListener);
        if (url == null) {
            f_2.a("url");
            throw null;
        }
        if (listener == null) {
            f_2.a("listener");
            throw null;
        }
        // The push token is read once, when the request is built. An absent token is sent as an
        // empty TOKEN header, and APP-VERSION is the fixed value 7.
        String token = App.Companion.getPrefs().prefs.getString("push_token", "");
        headers = MapsKt.mutableMapOf(
                new Pair<>("Content-Type", "application/x-www-form-urlencoded"),
                new Pair<>("DEVICE-NAME", Build.BRAND),
                new Pair<>("DEVICE-MODEL", Build.MODEL),
                new Pair<>("OS-VERSION", String.valueOf(Build.VERSION.SDK_INT)),
                new Pair<>("APP-VERSION", String.valueOf(7)),
                new Pair<>("TOKEN", token != null ? token : ""));
        // Responses are not cached.
        setShouldCache(false);
    }

    public PostRequest(String url, Map<String, String> params, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        this(1, url, listener, errorListener);
        // params is checked only after this(...) has run, because the chained constructor call
        // must come first.
        if (params == null) {
            f_2.a("params");
            throw null;
        }
        this.params = params;
    }

    public PostRequest(String url, Map<String, String> params) {
        this(1, url, EmptyListener.instance, null);
        if (params == null) {
            f_2.a("params");
            throw null;
        }
        this.params = params;
    }

    // Request headers.
    @Override
    public Map<String, String> getHeaders() {
        Map<String, String> map = this.headers;
        return map != null ? map : new HashMap<>();
    }

    // POST body parameters.
    @Override
    public Map<String, String> getParams() {
        // Only the method-taking constructor leaves params null; such requests get an empty map
        // here.
        Map<String, String> map = this.params;
        return map != null ? map : new HashMap<>();
    }
}
