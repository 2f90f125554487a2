/*
 * Receives the results of the film group request for FilmsViewModel. A film list hides the loading
 * state and is then published to the view model's films LiveData. An error is only sent to the
 * stats tracker. Phrase results are checked for null and otherwise ignored.
 */
package app.films.ui;

import app.net.SearchContract;

import com.android.volley.VolleyError;

import kotlin.jvm.internal.Intrinsics;

import java.util.List;

import app.model.Film;
import app.model.Phrase;
import ru.dorvevik.filmsbestphrases.App;

public final class FilmsCallback implements SearchContract.SearchListener {

    public final FilmsViewModel viewModel;

    public FilmsCallback(FilmsViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void onError(VolleyError error) {
        if (error == null) {
            Intrinsics.checkNotNullParameter(error, "error");
            throw null;
        }

        App.Companion companion = App.Companion;
        // Reports only; the view model is not touched, so its loading state stays as it was.
        App.statsTracker.sendError("ViewModelFilm: " + error);
    }

    @Override
    public void onLoading(boolean loading, boolean onlyCache) {}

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
    }

    @Override
    public void onFilmResults(List<Film> listFilms) {
        if (listFilms == null) {
            Intrinsics.checkNotNullParameter(listFilms, "listFilms");
            throw null;
        }

        // LiveData.setValue must run on the main thread, which holds when Volley delivers
        // responses there.
        viewModel.hideLoading();
        viewModel.films.setValue(listFilms);
    }
}
