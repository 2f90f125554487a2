/*
 * Parses a Volley string response into phrases and always ends with onPhraseResults, passing an
 * empty list when the body is the literal null. Unlike the other response listeners, it does no
 * doctype check.
 */
package app.net;

import app.model.Phrase;

import java.util.ArrayList;
import java.util.Collection;

import com.android.volley.Response;

import kotlin.jvm.internal.Intrinsics;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.ShorthandsKt;
import kotlinx.serialization.json.Json;

import ru.dorvevik.filmsbestphrases.App;

public final class NullablePhraseListener<T> implements Response.Listener {
    public final SearchContract.SearchListener listener;

    public NullablePhraseListener(SearchContract.SearchListener searchListener) {
        this.listener = searchListener;
    }

    @Override
    public void onResponse(Object o) {
        // The raw Listener interface delivers an Object; a response that is not a String throws
        // ClassCastException here.
        String str = (String) o;
        ArrayList<Phrase> list = new ArrayList<>();
        // The server answers "null" when nothing was found.
        if (!Intrinsics.areEqual((Object) str, (Object) "null")) {
            Json json = App.json;
            KSerializer phraseSerializer = ShorthandsKt.getList(Phrase.PhraseSerializer.instance);
            Intrinsics.checkExpressionValueIsNotNull(str, "response");
            // Malformed JSON throws from parse, so onPhraseResults is skipped.
            list.addAll((Collection) json.parse(phraseSerializer, str));
        }
        this.listener.onPhraseResults(list);
    }
}
