package app.net;

import app.model.Phrase;

import java.util.ArrayList;
import java.util.Collection;

import kotlin.jvm.internal.Intrinsics;

import ru.dorvevik.filmsbestphrases.App;

/**
 * Parses phrase search results and passes them to onPhraseResults.
 */
public final class NullablePhraseListener<T> implements e.a.b.p.b {
    public final SearchContract.SearchListener listener;

    public NullablePhraseListener(SearchContract.SearchListener searchListener) {
        this.listener = searchListener;
    }

    @Override
    public void a(Object o) {
        String str = (String) o;
        ArrayList<Phrase> list = new ArrayList<>();
        // The server answers "null" when nothing was found.
        if (!Intrinsics.areEqual((Object) str, (Object) "null")) {
            j.a.a0.a json = App.json;
            j.a.i_2 phraseSerializer = i.d_2.a(Phrase.PhraseSerializer.INSTANCE);
            Intrinsics.a(str, "response");
            list.addAll((Collection) json.a((j.a.e_2) phraseSerializer, str));
        }
        this.listener.onPhraseResults(list);
    }
}
