/*
 * Receives the outcome of the authentication request started by MainViewModel. Errors go to the
 * stats tracker with a serverAuth prefix, and the end of loading marks permission as granted.
 * Phrase and film results are ignored.
 */
package app.core;

import app.model.Film;
import app.model.Phrase;
import app.net.SearchContract;
import com.android.volley.VolleyError;
import java.util.List;
import ru.dorvevik.filmsbestphrases.App;

public final class PhraseLoadCallback implements SearchContract.SearchListener {

    public final MainViewModel viewModel;

    public PhraseLoadCallback(MainViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void onError(VolleyError error) {
        App.statsTracker.sendError("serverAuth: " + error);
    }

    @Override
    public void onPhrases(List<Phrase> listPhrases) {
    }

    @Override
    public void onLoading(boolean isLoading, boolean isSearch) {
        // Only isLoading false sets permissionGranted, and isSearch is ignored. Nothing here sets
        // it back to false.
        if (!isLoading) {
            viewModel.permissionGranted.setValue(true);
        }
    }

    @Override
    public void onPhraseResults(List<Phrase> listPhrases) {
    }

    @Override
    public void onFilmResults(List<Film> listFilms) {
    }
}
