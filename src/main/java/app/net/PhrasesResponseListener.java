/*
 * Handles a successful Volley string response for the phrase list. A body starting with an HTML
 * doctype is reported to onError; any other body is parsed as a JSON array of phrases with
 * App.json and handed to onPhrases.
 */
package app.net;

import app.model.Phrase;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import java.util.ArrayList;
import java.util.Collection;

import kotlin.jvm.internal.Intrinsics;

import kotlinx.serialization.ShorthandsKt;

import ru.dorvevik.filmsbestphrases.App;

public final class PhrasesResponseListener implements Response.Listener<String> {
    public final SearchContract.SearchListener listener;

    public PhrasesResponseListener(SearchContract.SearchListener searchListener) {
        this.listener = searchListener;
    }

    @Override
    public void onResponse(String o) {
        String str = (String) o;
        Intrinsics.checkExpressionValueIsNotNull(str, "response");
        // Takes at most the first nine characters, the exact length of the doctype prefix. The
        // comparison is case-sensitive, so a body starting "<!doctype" is parsed as JSON.
        String substring = str.length() >= 9 ? str.substring(0, 9) : str;
        Intrinsics.checkExpressionValueIsNotNull(substring, "(this as java.lang.Strin…ing(startIndex, endIndex)");
        // A response that starts as an HTML page is reported as an error.
        if (Intrinsics.areEqual((Object) substring, (Object) "<!DOCTYPE")) {
            this.listener.onError(new VolleyError("<!DOCTYPE begin"));
            return;
        }
        ArrayList list = new ArrayList<>();
        list.addAll((Collection) App.json.parse(ShorthandsKt.getList(Phrase.PhraseSerializer.instance), str));
        this.listener.onPhrases(list);
    }
}
