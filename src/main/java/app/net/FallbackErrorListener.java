package app.net;

import e.a.b.u;

import kotlin.jvm.internal.Intrinsics;

/**
 * Passes each error from a failed request unchanged to the search listener's onError callback.
 */
public final class FallbackErrorListener implements e.a.b.p.a {
    public final SearchContract.SearchListener listener;

    public FallbackErrorListener(SearchContract.SearchListener searchListener) {
        this.listener = searchListener;
    }

    @Override
    public final void a(u volleyError) {
        SearchContract.SearchListener searchListener = this.listener;
        Intrinsics.a((Object) volleyError, "error");
        searchListener.onError(volleyError);
    }
}
