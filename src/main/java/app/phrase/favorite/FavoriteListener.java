/*
 * Delivers the favorite-phrases request result to FavoritePhrasesViewModel. A phrase list is
 * published to its phrases LiveData, and an error is sent to the stats tracker. Both paths then
 * hide the loading indicator. The loading and search-result callbacks do nothing.
 */
package app.phrase.favorite;

import app.model.Film;
import app.model.Phrase;
import app.net.SearchContract;
import com.android.volley.VolleyError;
import java.util.List;
import ru.dorvevik.filmsbestphrases.App;

public final class FavoriteListener implements SearchContract.SearchListener {

    public  final FavoritePhrasesViewModel viewModel;

    @Override
    public void onError(VolleyError error) {
        App.statsTracker.sendError("ViewModelFavorite: " + error);
        // On error, phrases is left unchanged, so observers keep any earlier value.
        viewModel.hideLoading();
    }

    @Override
    public void onPhrases(List<Phrase> listPhrases) {
        viewModel.phrases.setValue(listPhrases);
        viewModel.hideLoading();
    }

    @Override
    public void onLoading(boolean isLoading, boolean isSearch) {
    }

    @Override
    public void onPhraseResults(List<Phrase> listPhrases) {
    }

    @Override
    public void onFilmResults(List<Film> listFilms) {
    }
     public FavoriteListener(FavoritePhrasesViewModel viewModel) {
        this.viewModel = viewModel;
    }
}
