/*
 * Receives the phrase request results for PhrasesViewModel. A phrase list is published to its
 * phrases LiveData, and then the loading state ends. An error is reported to the stats tracker and
 * also ends loading. Film results and phrase search results are only checked for null.
 */
package app.phrases.ui;

import app.net.SearchContract;

import com.android.volley.VolleyError;

import kotlin.jvm.internal.Intrinsics;

import java.util.List;

import app.model.Film;
import app.model.Phrase;
import ru.dorvevik.filmsbestphrases.App;

public final class PhrasesCallback implements SearchContract.SearchListener {

    public final PhrasesViewModel viewModel;

    public PhrasesCallback(PhrasesViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void onError(VolleyError error) {
        if (error == null) {
            Intrinsics.checkNotNullParameter(error, "error");
            throw null;
        }

        App.Companion companion = App.Companion;
        // Errors are reported and end the loading state.
        App.statsTracker.sendError("ViewModelPhrases: " + error);
        viewModel.hideLoading();
    }

    @Override
    public void onFilmResults(List<Film> listFilms) {
        if (listFilms == null) {
            Intrinsics.checkNotNullParameter(listFilms, "listFilms");
            throw null;
        }
    }

    @Override
    public void onLoading(boolean loading, boolean onlyCache) {
    }

    @Override
    public void onPhraseResults(List<Phrase> listPhrases) {
        if (listPhrases == null) {
            Intrinsics.checkNotNullParameter(listPhrases, "listPhrases");
            throw null;
        }
    }

    @Override
    public void onPhrases(List<Phrase> listPhrases) {
        if (listPhrases == null) {
            Intrinsics.checkNotNullParameter(listPhrases, "listPhrases");
            throw null;
        }

        // setValue notifies active observers at once, so they get the list before loading is
        // hidden; it must run on the main thread.
        viewModel.phrases.setValue(listPhrases);
        viewModel.hideLoading();
    }
}
