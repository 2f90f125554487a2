/*
 * Runs the request-a-phrase form end to end: from the films screen the request button opens
 * RequestPhraseFragment, the film and phrase fields are filled in and sent, and the app is
 * expected to show a thank-you toast, return to FragmentFilms and POST the form to the backend.
 * The backend records each submitted form in userRequests as a map, which lets the test compare
 * the exact fields sent, and a "pushRequestBtn" stat confirms the button press was reported.
 */
package ru.dorvevik.filmsbestphrases.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import ru.dorvevik.filmsbestphrases.App;
import ru.dorvevik.filmsbestphrases.Host;
import ru.dorvevik.filmsbestphrases.MainActivity;
import ru.dorvevik.filmsbestphrases.R;
import ru.dorvevik.filmsbestphrases.ui.films.FragmentFilms;
import ru.dorvevik.filmsbestphrases.ui.request_phrase.RequestPhraseFragment;

@RunWith(RobolectricTestRunner.class)
public class RequestTest {
    MainActivity activity;

    @Before
    public void setUp() throws Exception {
        Host.providers();
        Host.backend();
    }

    @After
    public void tearDown() {
        Host.stopBackend();
    }

    @Test
    public void sendPostsTheFormWithThePushTokenThenGoesBack() throws Exception {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The token is stored after launch but before sending, so the form must read it at send
        // time; it comes back as the device_id field.
        App.prefs.prefs.edit().putString("push_token", "tok-1").apply();
        // the films screen's request button
        activity.findViewById(R.id.request_fab).performClick();
        Host.idle();
        assertTrue(ScreensTest.screen(activity) instanceof RequestPhraseFragment);
        ((EditText) activity.findViewById(R.id.film_request)).setText("Brother");
        ((EditText) activity.findViewById(R.id.phrase_request)).setText("Power is in truth");
        activity.findViewById(R.id.send_button).performClick();
        // Idling runs the pending navigation and toast before the screen and the toast text are
        // checked.
        Host.idle();

        assertEquals("Спасибо. Ваш запрос отправлен.", ShadowToast.getTextOfLatestToast());
        assertTrue(ScreensTest.screen(activity) instanceof FragmentFilms);
        // The POST reaches the backend later than the tap, so the recorded request is waited for
        // before its fields are compared.
        assertTrue(Host.await(() -> Host.backend.userRequests.size() == 1));
        assertEquals(Map.of("film_name", "Brother", "phrase_name", "Power is in truth", "device_id", "tok-1"),
                Host.backend.userRequests.get(0));
        assertTrue(Host.await(() -> Host.backend.stats.stream().anyMatch(s -> "pushRequestBtn".equals(s.get("stat_type")))));
    }
}
