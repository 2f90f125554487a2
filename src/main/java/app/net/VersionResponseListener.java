/*
 * Reads a version check response. A body with an HTML doctype goes to onError; otherwise the body
 * is parsed as a JSON object, and onLoading receives whether its ver value equals 7, with true as
 * the second argument.
 */
package app.net;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import kotlin.jvm.internal.Intrinsics;

import org.json.JSONObject;

public final class VersionResponseListener<T> implements Response.Listener {
    public final SearchContract.SearchListener listener;

    public VersionResponseListener(SearchContract.SearchListener searchListener) {
        this.listener = searchListener;
    }

    @Override
    public void onResponse(Object o) {
        // JSON syntax errors from the JSONObject constructor leave onResponse through rethrow
        // rather than reaching onError.
        try {
            String str = (String) o;
            Intrinsics.checkExpressionValueIsNotNull(str, "response");
            String substring = str.length() >= 9 ? str.substring(0, 9) : str;
            Intrinsics.checkExpressionValueIsNotNull(substring, "(this as java.lang.Strin…ing(startIndex, endIndex)");
            // A response that starts as an HTML page is reported as an error.
            if (Intrinsics.areEqual((Object) substring, (Object) "<!DOCTYPE")) {
                this.listener.onError(new VolleyError("<!DOCTYPE begin"));
            } else {
                JSONObject jSONObject = new JSONObject(str);
                // A missing ver key defaults to 0, which gives false. The match uses equals
                // against Integer 7, so a quoted "7" string also gives false.
                Object obj = jSONObject.has("ver") ? jSONObject.get("ver") : Integer.valueOf(0);
                this.listener.onLoading(Intrinsics.areEqual(obj, Integer.valueOf(7)), true);
            }
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    // Passes checked exceptions on unchanged, without declaring them.
    private static <E extends Throwable> RuntimeException rethrow(Throwable thrown) throws E {
        throw (E) thrown;
    }
}
