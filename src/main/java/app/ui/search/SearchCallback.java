/*
 * Receives search results for one query and publishes them to a SearchViewModel's LiveData. Errors
 * go to App.statsTracker and end the loading state. Phrase results end loading, replace the phrase
 * list and may flag an empty result. LiveData.setValue must run on the main thread, so these
 * callbacks must be delivered there.
 */
package app.ui.search;

import app.model.Film;
import app.model.Phrase;
import app.net.SearchContract;

import com.android.volley.VolleyError;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

import ru.dorvevik.filmsbestphrases.App;

public final class SearchCallback implements SearchContract.SearchListener {
    public final String query;
    public final SearchViewModel viewModel;

    public SearchCallback(SearchViewModel searchViewModel, String str) {
        this.viewModel = searchViewModel;
        this.query = str;
    }

    @Override
    public void onError(VolleyError volleyError) {
        if (volleyError != null) {
            App.statsTracker.sendError("ViewModelSearch: " + volleyError);
            this.viewModel.isLoading.setValue(false);
            return;
        }
        Intrinsics.checkNotNullParameter(volleyError, "error");
        throw null;
    }

    @Override
    public void onLoading(boolean z, boolean z2) {
    }

    @Override
    public void onPhrases(List<Phrase> list) {
        if (list != null) {
        } else {
            Intrinsics.checkNotNullParameter(list, "listPhrases");
            throw null;
        }
    }

    @Override
    public void onPhraseResults(List<Phrase> list) {
        if (list != null) {
            this.viewModel.isLoading.setValue(false);
            this.viewModel.phrases.setValue(list);
            // isEmptyResult becomes true only for a non-empty query with no results: query "abc"
            // with an empty list sets it, while an empty query leaves it untouched. Nothing here
            // resets it to false, and a null query throws at length().
            if (this.query.length() > 0) {
                if (list.isEmpty()) {
                    this.viewModel.isEmptyResult.setValue(true);
                    return;
                }
                return;
            }
            return;
        }
        Intrinsics.checkNotNullParameter(list, "l");
        throw null;
    }

    @Override
    public void onFilmResults(List<Film> list) {
        if (list != null) {
        } else {
            Intrinsics.checkNotNullParameter(list, "listFilms");
            throw null;
        }
    }
}
