package app.phrases.ui;

import android.app.Application;

import d.o.r;

import kotlin.jvm.internal.Intrinsics;

import app.model.Film;
import app.ui.base.PhraseViewModelBase;

/**
 * View model for the phrases screen.
 */
public final class PhrasesViewModel extends PhraseViewModelBase {

    public final r<Film> selectedFilm = new r<>();
    public final r<String> searchText = new r<>();
    public final r<String> message = new r<>();

    public PhrasesViewModel(Application application) {
        if (application == null) {
            Intrinsics.throwParameterIsNullException("application");
            throw null;
        }

        super(application);
        // Nothing is requested here. The loading state ends only when PhrasesCallback.onPhrases
        // calls hideLoading.
        showLoading();
    }

}
