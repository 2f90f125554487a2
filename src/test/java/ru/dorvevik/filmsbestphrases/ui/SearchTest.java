/*
 * Checks the search screen: typed text is sent to the backend's "/search.php" only after typing
 * pauses, hits are listed with the matched text marked red, a missed search shows the
 * nothing-found text, and an emptied field shows the prompt again without a request. setUp opens
 * the screen through the films screen's search menu item and keeps the field and the result list.
 * The type helper and the explicit looper idles move the main-thread clock by set amounts, so the
 * delay before sending can be timed exactly.
 */
package ru.dorvevik.filmsbestphrases.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Color;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import app.phrases.ui.PhrasesAdapter;
import app.ui.search.SearchViewModel;
import app.ui.viewholder.PhraseViewHolder;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import ru.dorvevik.filmsbestphrases.App;
import ru.dorvevik.filmsbestphrases.Host;
import ru.dorvevik.filmsbestphrases.MainActivity;
import ru.dorvevik.filmsbestphrases.R;
import ru.dorvevik.filmsbestphrases.ui.films.FragmentFilms;
import ru.dorvevik.filmsbestphrases.ui.search.FragmentSearch;

@RunWith(RobolectricTestRunner.class)
public class SearchTest {
    MainActivity activity;
    EditText field;
    RecyclerView list;

    @Before
    public void setUp() throws Exception {
        Host.providers();
        Host.backend();
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // the films screen's search button
        assertTrue(shadowOf(activity).clickMenuItem(R.id.action_search));
        Host.idle();
        assertTrue(ScreensTest.screen(activity) instanceof FragmentSearch);
        field = activity.findViewById(R.id.search_string);
        list = activity.findViewById(R.id.list_search);
    }

    @After
    public void tearDown() {
        Host.stopBackend();
    }

    long searches() {
        // served records each path the backend answered; counting "/search.php" gives how many
        // searches were sent.
        return Host.backend.served.stream().filter("/search.php"::equals).count();
    }

    void type(String text) {
        field.setText(text);
        // Advancing 300 ms stays below the delay the tests time against, so text set by one call
        // is replaced before it is sent.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
    }

    int visibility(int id) {
        return activity.findViewById(id).getVisibility();
    }

    @Test
    public void typedTextFindsPhrasesMarkedInTheRows() throws Exception {
        assertTrue(Host.await(() -> Host.backend.stats.stream().anyMatch(s -> "pushSearchBtn".equals(s.get("stat_type")))));
        // the answer may come while the looper idles, so the loading states are recorded
        List<Boolean> loading = new ArrayList<>();
        // observeForever needs no lifecycle owner, so each isLoading value is added to the list as
        // it is set, including values set and replaced during the idle.
        new ViewModelProvider(ScreensTest.screen(activity)).get(SearchViewModel.class).isLoading.observeForever(loading::add);
        field.setText("BE");
        // 700 ms is the pause after which the typed text is sent.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(700));
        assertTrue(Host.await(() -> list.getAdapter().getItemCount() == 1));
        // Exactly true then false means one loading phase, which then ended.
        assertEquals(List.of(true, false), loading);
        assertEquals(View.GONE, visibility(R.id.loading_bar));
        assertEquals(View.VISIBLE, list.getVisibility());
        assertEquals(View.GONE, visibility(R.id.enter_search_string));
        assertEquals(View.GONE, visibility(R.id.nothing_is_find));
        // The adapter keeps the query as typed, in upper case, and uses it to mark hits.
        assertEquals("BE", ((PhrasesAdapter) list.getAdapter()).searchString);

        // the hit is marked in red in its row, whatever its case
        PhraseViewHolder row = (PhraseViewHolder) list.getChildViewHolder(ScreensTest.row(list, 0));
        Spanned text = (Spanned) ((TextView) row.itemView.findViewById(R.id.name)).getText();
        assertEquals("I'll be back", text.toString());
        ForegroundColorSpan mark = text.getSpans(0, text.length(), ForegroundColorSpan.class)[0];
        assertEquals(5, text.getSpanStart(mark));
        assertEquals(Color.RED, mark.getForegroundColor());
        assertTrue(Host.await(() -> ScreensTest.stat("searchString", "BE")));

        // the row's actions work as on the phrases screen
        row.likeButton.performClick();
        // The hit is phrase 4, so liking it from the search list stores "[4]".
        assertEquals("[4]", App.prefs.getFavorites());

        ScreensTest.back(activity);
        assertTrue(ScreensTest.screen(activity) instanceof FragmentFilms);
    }

    @Test
    public void failedSearchEndsLoading() throws Exception {
        // The backend's phrase data is reduced to "4\n" before the search; the one search sent
        // must still end with the loading bar GONE.
        Host.backendWithPhrases("4\n");
        field.setText("BE");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(700));
        assertTrue(Host.await(() -> searches() == 1 && visibility(R.id.loading_bar) == View.GONE));
    }

    @Test
    public void onlyTheLastTextWithin700msIsSent() throws Exception {
        type("b");
        type("ba");
        type("bab");
        assertEquals(0, searches());
        // Three calls of 300 ms are 900 ms in all but only 300 ms since "bab"; 400 ms more makes
        // 700 ms since the last change, so only "bab" is sent.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        assertTrue(Host.await(() -> list.getAdapter().getItemCount() == 1));
        assertEquals(1, searches());
        assertTrue(Host.await(() -> ScreensTest.stat("searchString", "bab")));
        // No stat carries "b" or "ba", so the earlier texts never reached the search at all.
        assertTrue(Host.backend.stats.stream().noneMatch(s -> "b".equals(s.get("id")) || "ba".equals(s.get("id"))));
    }

    @Test
    public void noHitShowsNothingFoundAndAnEmptiedFieldAsksAgain() throws Exception {
        field.setText("zzz");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(700));
        assertTrue(Host.await(() -> visibility(R.id.nothing_is_find) == View.VISIBLE));
        assertEquals(0, list.getAdapter().getItemCount());
        assertEquals(View.GONE, visibility(R.id.loading_bar));

        // Clearing the field goes through the same delay, and Host.idle then lets the screen
        // settle.
        field.setText("");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(700));
        Host.idle();
        assertEquals(View.VISIBLE, visibility(R.id.enter_search_string));
        assertEquals(View.GONE, visibility(R.id.nothing_is_find));
        assertEquals(View.GONE, list.getVisibility());
        // The count stays at the single "zzz" search, so an empty field sends no request.
        assertEquals(1, searches());
    }
}
