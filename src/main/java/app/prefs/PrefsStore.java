/*
 * Wraps the app's SharedPreferences for a voted flag, a vote-before flag, an enter counter and a
 * favourites string, and opens a URI in an external activity. Each setter writes through apply,
 * which updates the in-memory values at once and saves to disk in the background.
 */
package app.prefs;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;

import kotlin.jvm.internal.Intrinsics;

import ru.dorvevik.filmsbestphrases.App;

public final class PrefsStore {
    public final SharedPreferences prefs;

    public PrefsStore() {
        Context context = App.Companion.getAppContext();
        // The file name packageName plus "_preferences", with mode 0 (private), is the file the
        // platform uses for default preferences.
        SharedPreferences defaultSharedPreferences = context.getSharedPreferences(context.getPackageName() + "_preferences", 0);
        Intrinsics.checkExpressionValueIsNotNull(defaultSharedPreferences, "PreferenceManager.getDef…erences(App.getContext())");
        this.prefs = defaultSharedPreferences;
    }

    // Bit 2 of the mask replaces the given URI with the store page of the app.
    public static void openStore(PrefsStore store, Context c, String uriString, int mask) {
        // For example, mask 3 has bit 2 set and replaces uriString, while mask 1 keeps the
        // caller's URI. The replacement happens before the null checks, so a null uriString is
        // accepted when bit 2 is set.
        if ((mask & 2) != 0) {
            uriString = "market://details?id=com.example.app";
        }
        if (store == null) {
            throw null;
        }
        if (c == null) {
            Intrinsics.checkNotNullParameter(c, "context");
            throw null;
        } else if (uriString != null) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(uriString));
            c.startActivity(intent);
        } else {
            Intrinsics.checkNotNullParameter(uriString, "uriString");
            throw null;
        }
    }

    public final void setVoted(boolean bool) {
        this.prefs.edit().putBoolean("is_voted", bool).apply();
    }

    public final void setVoteBefore(boolean b) {
        this.prefs.edit().putBoolean("is_vote_before", b).apply();
    }

    public final void setEnterCount(int i) {
        this.prefs.edit().putInt("count_enters", i).apply();
    }

    public final int getEnterCount() {
        return this.prefs.getInt("count_enters", 0);
    }

    public final String getFavorites() {
        // Returns an empty string both when the key is absent and when a null was stored.
        String string = this.prefs.getString("favorite_phrase", "");
        return string != null ? string : "";
    }

    public final void setFavorites(String str) {
        if (str != null) {
            this.prefs.edit().putString("favorite_phrase", str).apply();
        } else {
            Intrinsics.checkNotNullParameter(str, "value");
            throw null;
        }
    }
}
