package app.phrase.favorite;

import android.app.Application;

import app.net.PhraseListListener;
import app.net.SearchContract;
import app.net.SearchErrorListener;
import app.net2.PostRequest;
import app.ui.base.PhraseViewModelBase;

import java.util.ArrayList;

import ru.dorvevik.filmsbestphrases.App;

public final class FavoritePhrasesViewModel extends PhraseViewModelBase {

    @Override
    public void b() {
        super.b();
    }

    public FavoritePhrasesViewModel(Application application) {
        super(application);
        // Loading shows before the request; FavoriteListener hides it when phrases arrive.
        this.showLoading();
        if (this.repository != null) {
           CharSequence listID = App.Companion.getPrefs().getFavoriteIds();
            SearchContract.SearchListener listener = new FavoriteListener(this);
            // An empty stored list, either "[]" or empty text, skips the network and delivers an
            // empty list directly.
            if (i.o.c.f_2.a((Object)listID, (Object)"[]") || listID.length() == 0) {
                listener.onPhrases(new ArrayList());
            } else {
                // Stored ids go as the list_id field to phrases.php.
                PostRequest strReq = new PostRequest(e.a.a.a.a.a(new StringBuilder(), "phrases.php"), i.l.a.a(new i.f_2[]{new i.f_2("list_id", listID)}), new PhraseListListener(listener), new SearchErrorListener(listener));
                App.Companion.getRequestQueue().a(strReq);
            }
        }
    }
}
