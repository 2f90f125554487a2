package app.net;

import app.model.Phrase;

import java.util.ArrayList;
import java.util.Collection;

import com.android.volley.Response;

import kotlin.jvm.internal.Intrinsics;

import kotlinx.serialization.DeserializationStrategy;
import kotlinx.serialization.KSerializer;
import kotlinx.serialization.ShorthandsKt;
import kotlinx.serialization.json.Json;

import ru.dorvevik.filmsbestphrases.App;

/**
 * Parses a phrase list response and passes it to onPhrases.
 */
public final class PhraseListListener<T> implements Response.Listener {
    public final SearchContract.SearchListener listener;

    public PhraseListListener(SearchContract.SearchListener searchListener) {
        this.listener = searchListener;
    }

    @Override
    public void onResponse(Object o) {
        String str = (String) o;
        ArrayList<Phrase> list = new ArrayList<>();
        Json json = App.json;
        KSerializer phraseSerializer = ShorthandsKt.getList(Phrase.PhraseSerializer.instance);
        Intrinsics.checkExpressionValueIsNotNull(str, "response");
        // Every response goes to the parser. There is no check for an HTML page here.
        list.addAll((Collection) json.parse((DeserializationStrategy) phraseSerializer, str));
        this.listener.onPhrases(list);
    }
}
