package app.ui.search;

import android.app.Application;

import app.ui.base.PhraseViewModelBase;

import d.o.r;

import kotlin.jvm.internal.Intrinsics;

/**
 * Holds search state. Every value starts unset until something writes it.
 */
public final class SearchViewModel extends PhraseViewModelBase {
    public final r<String> queryText = new r<>();
    public final r<Boolean> isEmptyResult = new r<>();
    /**
     * SearchCallback sets this to false once phrase results arrive.
     */
    public final r<Boolean> isLoading = new r<>();
    public final r<Boolean> showFilms = new r<>();

    public SearchViewModel(Application application) {
        super(application);
        if (application != null) {
        } else {
            Intrinsics.a("application");
            throw null;
        }
    }
}
