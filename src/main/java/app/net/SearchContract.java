/*
 * Groups the SearchListener callbacks through which this package's Volley listeners report parsed
 * films or phrases, a version check via onLoading, or request errors.
 */
package app.net;

import app.model.Film;
import app.model.Phrase;

import com.android.volley.VolleyError;

import java.util.List;

public final class SearchContract {

    public interface SearchListener {
        void onError(VolleyError volleyError);

        void onFilmResults(List<Film> list);

        void onLoading(boolean z, boolean z2);

        void onPhraseResults(List<Phrase> list);

        void onPhrases(List<Phrase> list);
    }
}
