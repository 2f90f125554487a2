package app.net2;

import android.os.Build;

import e.a.b.p;
import e.a.b.w.h_2;

import app.collections.f_2;

import java.util.HashMap;
import java.util.Map;

import ru.dorvevik.filmsbestphrases.App;

/**
 * Form-encoded request that sends device, app version and stored token headers on every call.
 */
public final class PostRequest extends h_2 {
    public final Map<String, String> headers;
    public Map<String, String> params;

    public PostRequest(int method, String url, p.b<String> listener, p.a errorListener) {
        super(method, url, listener, errorListener);
        if (url == null) {
            f_2.a("url");
            throw null;
        }
        if (listener == null) {
            f_2.a("listener");
            throw null;
        }
        // A missing token is sent as an empty TOKEN header rather than left out.
        String token = App.Companion.getPrefs().preferences.getString("token", "");
        // Headers are built once in the constructor, so a token saved later reaches only requests
        // created after that.
        headers = i.l.a.c(
                new i.f_2<>("Content-Type", "application/x-www-form-urlencoded"),
                new i.f_2<>("DEVICE-NAME", Build.BRAND),
                new i.f_2<>("DEVICE-MODEL", Build.MODEL),
                new i.f_2<>("OS-VERSION", String.valueOf(Build.VERSION.SDK_INT)),
                new i.f_2<>("APP-VERSION", String.valueOf(7)),
                new i.f_2<>("TOKEN", token != null ? token : ""));
        // Responses are not cached.
        j = false;
    }

    public PostRequest(String url, Map<String, String> params, p.b<String> listener, p.a errorListener) {
        this(1, url, listener, errorListener);
        if (params == null) {
            f_2.a("params");
            throw null;
        }
        // params stays null when only the first constructor runs; m() then returns an empty map.
        this.params = params;
    }

    public PostRequest(String url, Map<String, String> params) {
        // No error listener is passed, and the response goes to a listener that ignores it.
        this(1, url, EmptyListener.instance, null);
        if (params == null) {
            f_2.a("params");
            throw null;
        }
        this.params = params;
    }

    // Request headers.
    @Override
    public Map<String, String> k() {
        Map<String, String> map = this.headers;
        // Never returns null.
        return map != null ? map : new HashMap<>();
    }

    // POST body parameters.
    @Override
    public Map<String, String> m() {
        Map<String, String> map = this.params;
        return map != null ? map : new HashMap<>();
    }
}
