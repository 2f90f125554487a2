/*
 * Checks the parsing of films and phrases through the response listeners and App.json under
 * Robolectric: required fields, defaults, an HTML body, a null search body, a Film round trip and
 * a cache path check. Each test makes its own Results, a SearchContract listener that only records
 * what it receives, and the assertions read the fields that the listeners filled.
 */
package app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import app.model.Film;
import app.model.Phrase;
import app.net.FilmsResponseListener;
import app.net.NullablePhraseListener;
import app.net.PhraseFileManager;
import app.net.PhrasesResponseListener;
import app.net.SearchContract;

import com.android.volley.VolleyError;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import kotlinx.serialization.MissingFieldException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import ru.dorvevik.filmsbestphrases.App;

@RunWith(RobolectricTestRunner.class)
public class CoreTest {
    /**
     * A complete film with publish set to 1, used alone and also nested as a phrase's film.
     */
    static final String FILM = "{\"id\":2,\"name\":\"Terminator 2\",\"description\":\"1991\","
            + "\"posters\":{\"round\":\"r.png\",\"vertical\":\"v.png\",\"horizontal\":\"h.png\"},\"publish\":1}";

    /** Records what the response listeners hand on. */
    static final class Results implements SearchContract.SearchListener {
        /**
         * Fields stay null until a callback fills them, so a null field means that callback never
         * ran.
         */
        List<Film> films;
        List<Phrase> phrases;
        VolleyError error;

        public void onError(VolleyError volleyError) { error = volleyError; }
        public void onFilmResults(List<Film> list) { films = list; }
        public void onLoading(boolean z, boolean z2) { }
        public void onPhraseResults(List<Phrase> list) { phrases = list; }
        public void onPhrases(List<Phrase> list) { phrases = list; }
    }

    @Test
    public void filmsAndPhrasesAreDecodedThroughAppJson() {
        Results results = new Results();
        // The second film omits publish, and the assertions expect it to come out as 0.
        new FilmsResponseListener(results).onResponse("[" + FILM + ",{\"id\":3,\"name\":\"Ы\",\"description\":\"\","
                + "\"posters\":{\"round\":\"a\",\"vertical\":\"b\",\"horizontal\":\"c\"}}]");
        assertEquals(2, results.films.size());
        assertEquals("v.png", results.films.get(0).posters.vertical);
        assertEquals("h.png", results.films.get(0).posters.horizontal);
        assertEquals(0, results.films.get(1).publish);

        // The sounds object omits whatsapp_url and the phrase omits type; the assertions expect
        // null for the url and 1 for type.
        new PhrasesResponseListener(results).onResponse("[{\"id\":4,\"description\":\"I'll be back\","
                + "\"sounds\":{\"file_name\":\"p4.wav\",\"telegram_url\":\"p4_tg.wav\"},\"film_id\":2,\"likes\":9,\"film\":" + FILM + "}]");
        Phrase phrase = results.phrases.get(0);
        assertEquals("p4.wav", phrase.sounds.fileName);
        assertEquals("p4_tg.wav", phrase.sounds.telegramUrl);
        assertNull(phrase.sounds.whatsappUrl);
        assertEquals(1, phrase.type);
        assertEquals(9, phrase.likes);
        assertEquals("Terminator 2", phrase.film.name);
    }

    @Test
    public void missingRequiredFieldIsNamed() {
        try {
            // This film lacks name, and the test expects the MissingFieldException to leave
            // onResponse rather than reach onError.
            new FilmsResponseListener(new Results()).onResponse("[{\"id\":1,\"description\":\"d\","
                    + "\"posters\":{\"round\":\"a\",\"vertical\":\"b\",\"horizontal\":\"c\"}}]");
            fail();
        } catch (MissingFieldException e) {
            assertTrue(e.getMessage(), e.getMessage().contains("name"));
        }
        try {
            // The sounds object has no file_name, so PhraseAudio's serializer finds bit 1 unset in
            // its mask and throws MissingFieldException naming file_name.
            new PhrasesResponseListener(new Results()).onResponse("[{\"id\":1,\"description\":\"d\",\"film_id\":1,"
                    + "\"sounds\":{\"whatsapp_url\":\"w\"},\"film\":" + FILM + "}]");
            fail();
        } catch (MissingFieldException e) {
            assertTrue(e.getMessage(), e.getMessage().contains("file_name"));
        }
    }

    @Test
    public void htmlPageReachesOnError() {
        Results results = new Results();
        // Both listeners get an HTML body, and error holds whichever onError call came last.
        new FilmsResponseListener(results).onResponse("<!DOCTYPE html><html></html>");
        new PhrasesResponseListener(results).onResponse("<!DOCTYPE html>");
        assertEquals("<!DOCTYPE begin", results.error.getMessage());
        // Null films and phrases show that neither listener passed a list on.
        assertNull(results.films);
        assertNull(results.phrases);
    }

    @Test
    public void searchNullBodyGivesEmptyList() {
        Results results = new Results();
        // The literal body null must give an empty list, not a null one.
        new NullablePhraseListener(results).onResponse("null");
        assertTrue(results.phrases.isEmpty());
    }

    @Test
    public void filmWrittenAndReadBackIsEqual() {
        Film film = (Film) App.json.parse(Film.FilmSerializer.instance, FILM);
        // A stringify and parse round trip must keep both equals and hashCode.
        String written = App.json.stringify(Film.FilmSerializer.instance, film);
        assertEquals(film, App.json.parse(Film.FilmSerializer.instance, written));
        assertEquals(film.hashCode(), App.json.parse(Film.FilmSerializer.instance, written).hashCode());
    }

    @Test
    public void fileNameOutsideTheCacheIsRefused() {
        PhraseFileManager manager = new PhraseFileManager(RuntimeEnvironment.getApplication());
        List<Exception> failures = new ArrayList<>();
        manager.callback = new PhraseFileManager.DownloadCallback() {
            public void onDownloaded(Phrase phrase, File file) { fail(); }
            public void onFailed(Exception exc) { failures.add(exc); }
        };
        // A name that climbs out of the cache folder must reach onFailed exactly once, never
        // onDownloaded, and must leave manager.file null.
        manager.ensureCached("../outside.wav");
        assertEquals(1, failures.size());
        assertNull(manager.file);
    }
}
