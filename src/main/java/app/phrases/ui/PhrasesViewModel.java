/*
 * Holds the phrase screen's state as LiveData for the selected film, the search text and a
 * message. The base class supplies the loading state and the phrases list that PhrasesCallback
 * fills.
 */
package app.phrases.ui;

import android.app.Application;

import androidx.lifecycle.MutableLiveData;

import kotlin.jvm.internal.Intrinsics;

import app.model.Film;
import app.ui.base.PhraseViewModelBase;

public final class PhrasesViewModel extends PhraseViewModelBase {

    /**
     * Empty until something sets it, so observers get no value before then.
     */
    public final MutableLiveData<Film> selectedFilm = new MutableLiveData<>();
    public final MutableLiveData<String> searchText = new MutableLiveData<>();
    public final MutableLiveData<String> message = new MutableLiveData<>();

    public PhrasesViewModel(Application application) {
        super(application);
        if (application == null) {
            Intrinsics.checkNotNullParameter(application, "application");
            throw null;
        }

        // Nothing is requested here. The loading state ends only when PhrasesCallback.onPhrases
        // or onError calls hideLoading.
        showLoading();
    }

}
