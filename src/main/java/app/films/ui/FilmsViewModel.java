/*
 * Backs the film list screen. The constructor starts loading film groups at once, and the result
 * reaches the films LiveData through FilmsCallback. When a film is tapped, filmClickListener sends
 * an open statistic if statistics are enabled, then passes the film as JSON to the phrases
 * destination. Navigation happens only while the base class holds a NavController.
 */
package app.films.ui;

import android.app.Application;
import android.os.Bundle;

import androidx.lifecycle.MutableLiveData;

import androidx.navigation.NavController;

import app.util.UiUtils;

import com.shared.text.builder.StringConcat;

import kotlin.Pair;
import kotlin.collections.MapsKt;
import kotlin.jvm.internal.Intrinsics;

import java.util.Collections;
import java.util.List;
import java.util.Map;

import app.model.Film;
import app.net.StatsSender;
import app.net.FilmsErrorListener;
import app.net.FilmsResponseListener;
import app.net2.PostRequest;
import app.ui.base.PhraseViewModelBase;
import ru.dorvevik.filmsbestphrases.App;
import ru.dorvevik.filmsbestphrases.R;

public final class FilmsViewModel extends PhraseViewModelBase {

    public final MutableLiveData<List<Film>> films = new MutableLiveData<>();

    public final FilmsAdapter.OnFilmClickListener filmClickListener = new FilmsAdapter.OnFilmClickListener() {

        @Override
        public void onFilmClick(Film film) {
            if (film == null) {
                Intrinsics.checkNotNullParameter(film, "film");
                throw null;
            }

            App.Companion companion = App.Companion;
            StatsSender statsSender = App.statsTracker;
            int filmId = film.id;
            // For a film with id 42 the map sent is stat_type=open and id="42"; the id is sent as
            // a string.
            if (statsSender.enabled) {
                Pair[] stat = new Pair[2];
                stat[0] = new Pair<>("stat_type", "open");
                String id = String.valueOf(filmId);
                stat[1] = new Pair<>("id", id);
                statsSender.sendStat(MapsKt.mapOf(stat));
            }

            Bundle bundle = new Bundle();
            companion = App.Companion;
            // The film is stored as JSON text under the film key, written with its serializer, so
            // the bundle needs no Parcelable film.
            bundle.putString("film", App.json.stringify(Film.FilmSerializer.instance, film));
            NavController navController = FilmsViewModel.this.navigator;
            if (navController != null) {
                navController.navigate(R.id.navPhrases, bundle);
            }

        }
    };

    public FilmsViewModel(Application application) {
        super(application);
        if (application == null) {
            Intrinsics.checkNotNullParameter(application, "application");
            throw null;
        }

        loadGroups();
    }

    public final void loadGroups() {
        showLoading();

        // No request is made when repository is null.
        if (repository != null) {
            FilmsCallback callback = new FilmsCallback(this);

            Map params;
            // Debug builds add debug=1 to the request parameters; other builds send none.
            if (UiUtils.isDebug()) {
                params = Collections.singletonMap("debug", "1");
                Intrinsics.checkExpressionValueIsNotNull(params, "java.util.Collections.si…(pair.first, pair.second)");
            } else {
                params = MapsKt.emptyMap();
            }

            // Both listeners wrap the same callback, so success and failure both end in
            // FilmsCallback.
            App.Companion.getRequestQueue().add(new PostRequest(StringConcat.build(new StringBuilder(), "groups.php"), params,
                    new FilmsResponseListener(callback), new FilmsErrorListener(callback)));
        }

    }
}
