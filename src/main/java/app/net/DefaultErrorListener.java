/*
 * Forwards each failed Volley request's VolleyError unchanged to onError of the SearchListener
 * given at construction.
 */
package app.net;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import kotlin.jvm.internal.Intrinsics;

public final class DefaultErrorListener implements Response.ErrorListener {
    public final SearchContract.SearchListener listener;

    public DefaultErrorListener(SearchContract.SearchListener searchListener) {
        this.listener = searchListener;
    }

    @Override
    public final void onErrorResponse(VolleyError volleyError) {
        SearchContract.SearchListener searchListener = this.listener;
        // A null error is rejected here; a null listener instead fails at the call below.
        Intrinsics.checkExpressionValueIsNotNull(volleyError, "error");
        searchListener.onError(volleyError);
    }
}
