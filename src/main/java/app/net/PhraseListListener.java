package app.net;

import app.model.Phrase;

import java.util.ArrayList;
import java.util.Collection;

import kotlin.jvm.internal.Intrinsics;

import ru.dorvevik.filmsbestphrases.App;

/**
 * Parses a phrase list response and passes it to onPhrases.
 */
public final class PhraseListListener<T> implements e.a.b.p.b {
    public final SearchContract.SearchListener listener;

    public PhraseListListener(SearchContract.SearchListener searchListener) {
        this.listener = searchListener;
    }

    @Override
    public void a(Object o) {
        String str = (String) o;
        ArrayList<Phrase> list = new ArrayList<>();
        j.a.a0.a json = App.json;
        j.a.i_2 phraseSerializer = i.d_2.a(Phrase.PhraseSerializer.INSTANCE);
        Intrinsics.a(str, "response");
        // Every response goes to the parser. There is no check for an HTML page here.
        list.addAll((Collection) json.a((j.a.e_2) phraseSerializer, str));
        this.listener.onPhrases(list);
    }
}
