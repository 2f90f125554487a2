package app.ui.search;

import app.model.Film;
import app.model.Phrase;
import app.net.SearchContract;

import e.a.b.u;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

import ru.dorvevik.filmsbestphrases.App;

/**
 * Feeds search results for one query into the view model. Apart from onError, the other callbacks
 * only reject null.
 */
public final class SearchCallback implements SearchContract.SearchListener {
    public final String query;
    public final SearchViewModel viewModel;

    public SearchCallback(SearchViewModel searchViewModel, String str) {
        this.viewModel = searchViewModel;
        this.query = str;
    }

    @Override
    public void onError(u volleyError) {
        if (volleyError != null) {
            App.logger.log("ViewModelSearch: " + volleyError);
            return;
        }
        Intrinsics.a("error");
        throw null;
    }

    @Override
    public void onLoading(boolean z, boolean z2) {
    }

    @Override
    public void onPhrases(List<Phrase> list) {
        if (list != null) {
        } else {
            Intrinsics.a("listPhrases");
            throw null;
        }
    }

    @Override
    public void onPhraseResults(List<Phrase> list) {
        // Loading ends before the list is published. The empty-result flag is raised only for a
        // non-empty query with no hits, and it is never cleared here.
        if (list != null) {
            this.viewModel.isLoading.a(Boolean.valueOf(false));
            this.viewModel.phrases.a(list);
            if (this.query.length() > 0) {
                if (list.isEmpty()) {
                    this.viewModel.isEmptyResult.a(Boolean.valueOf(true));
                    return;
                }
                return;
            }
            return;
        }
        Intrinsics.a("l");
        throw null;
    }

    @Override
    public void onFilmResults(List<Film> list) {
        if (list != null) {
        } else {
            Intrinsics.a("listFilms");
            throw null;
        }
    }
}
