/*
 * Loads the user's favorite phrases when constructed. The favorites string is read from prefs. An
 * empty value or "[]" publishes an empty list at once. Otherwise the string is POSTed as list_id
 * to phrases.php, and the reply is routed through listeners that wrap a FavoriteListener.
 */
package app.phrase.favorite;

import android.app.Application;

import app.net.PhraseListListener;
import app.net.SearchContract;
import app.net.SearchErrorListener;
import app.net2.PostRequest;
import app.ui.base.PhraseViewModelBase;

import com.shared.text.builder.StringConcat;

import java.util.ArrayList;

import kotlin.Pair;
import kotlin.collections.MapsKt;
import kotlin.jvm.internal.Intrinsics;

import ru.dorvevik.filmsbestphrases.App;

public final class FavoritePhrasesViewModel extends PhraseViewModelBase {

    @Override
    public void onCleared() {
        super.onCleared();
    }

    public FavoritePhrasesViewModel(Application application) {
        super(application);
        // Loading is shown first, and the FavoriteListener callbacks hide it again. If repository
        // is null, no branch runs and loading stays visible.
        this.showLoading();
        if (this.repository != null) {
           CharSequence listID = App.Companion.getPrefs().getFavorites();
            SearchContract.SearchListener listener = new FavoriteListener(this);
            // Both "[]" and an empty string mean there are no favorites, so no request is made.
            // The listener is called directly with an empty list, which also hides loading.
            if (Intrinsics.areEqual((Object)listID, (Object)"[]") || listID.length() == 0) {
                listener.onPhrases(new ArrayList());
            } else {
                PostRequest strReq = new PostRequest(StringConcat.build(new StringBuilder(), "phrases.php"), MapsKt.mapOf(new Pair[]{new Pair("list_id", listID)}), new PhraseListListener(listener), new SearchErrorListener(listener));
                App.Companion.getRequestQueue().add(strReq);
            }
        }
    }
}
