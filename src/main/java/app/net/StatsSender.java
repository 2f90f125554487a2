/*
 * Sends usage statistics as form-encoded POSTs. sendError and sendButtonClick build a map keyed by
 * stat_type and pass it to sendStat, which queues a PostRequest on the app's request queue.
 * Responses are discarded.
 */
package app.net;

import app.net2.PostRequest;

import app.collections.f_2;

import com.shared.text.builder.StringConcat;

import java.util.Map;

import kotlin.Pair;
import kotlin.collections.MapsKt;

import ru.dorvevik.filmsbestphrases.App;

public final class StatsSender {
    // Stats are off when the build flavor is "qa".
    public final boolean enabled = (!f_2.a((Object) "product", (Object) "qa"));

    public final void sendError(String error) {
        if (error == null) {
            f_2.a("error");
            throw null;
        } else if (this.enabled) {
            sendStat(MapsKt.mapOf(new Pair<>("stat_type", "error"), new Pair<>("message", error)));
        }
    }

    public final void sendStat(Map<String, String> map) {
        // sendStat does not check enabled itself; the methods here and PhrasePlayer2 check it
        // before calling. The request has no error listener.
        PostRequest request = new PostRequest(StringConcat.build(new StringBuilder(), "static.php"), map);
        App.Companion.getRequestQueue().add(request);
    }

    public final void sendButtonClick(String button) {
        if (button == null) {
            f_2.a("button");
            throw null;
        } else if (this.enabled) {
            sendStat(MapsKt.mapOf(new Pair<>("stat_type", "permissionDialogAction"), new Pair<>("id", button)));
        }
    }
}
