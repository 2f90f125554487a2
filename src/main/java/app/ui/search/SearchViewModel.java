/*
 * Holds the search screen's LiveData on top of PhraseViewModelBase, whose phrases field
 * SearchCallback also writes. Each MutableLiveData here holds null, not false, until first set.
 * The null check on the application runs only after the base constructor has received it.
 */
package app.ui.search;

import android.app.Application;

import app.ui.base.PhraseViewModelBase;

import androidx.lifecycle.MutableLiveData;

import kotlin.jvm.internal.Intrinsics;

public final class SearchViewModel extends PhraseViewModelBase {
    public final MutableLiveData<String> queryText = new MutableLiveData<>();
    public final MutableLiveData<Boolean> isEmptyResult = new MutableLiveData<>();
    public final MutableLiveData<Boolean> isLoading = new MutableLiveData<>();
    public final MutableLiveData<Boolean> showFilms = new MutableLiveData<>();

    public SearchViewModel(Application application) {
        super(application);
        if (application != null) {
        } else {
            Intrinsics.checkNotNullParameter(application, "application");
            throw null;
        }
    }
}
