/*
 * Parses a Volley string response into phrases for onPhrases, sending a body that begins with an
 * HTML doctype to onError instead. Bodies shorter than nine characters are compared whole and so
 * cannot match the doctype prefix.
 */
package app.net;

import app.model.Phrase;

import java.util.ArrayList;
import java.util.Collection;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import kotlin.jvm.internal.Intrinsics;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.ShorthandsKt;
import kotlinx.serialization.json.Json;

import ru.dorvevik.filmsbestphrases.App;

public final class PhraseListListener<T> implements Response.Listener {
    public final SearchContract.SearchListener listener;

    public PhraseListListener(SearchContract.SearchListener searchListener) {
        this.listener = searchListener;
    }

    @Override
    public void onResponse(Object o) {
        // A response that is not a String throws ClassCastException through the raw Listener
        // signature.
        String str = (String) o;
        ArrayList<Phrase> list = new ArrayList<>();
        Json json = App.json;
        KSerializer phraseSerializer = ShorthandsKt.getList(Phrase.PhraseSerializer.instance);
        Intrinsics.checkExpressionValueIsNotNull(str, "response");
        // A response that starts as an HTML page is reported as an error.
        String substring = str.length() >= 9 ? str.substring(0, 9) : str;
        if (Intrinsics.areEqual((Object) substring, (Object) "<!DOCTYPE")) {
            this.listener.onError(new VolleyError("<!DOCTYPE begin"));
            return;
        }
        // Malformed JSON throws out of onResponse and never reaches onError.
        list.addAll((Collection) json.parse(phraseSerializer, str));
        this.listener.onPhrases(list);
    }
}
