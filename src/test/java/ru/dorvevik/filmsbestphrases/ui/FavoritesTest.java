/*
 * Checks the favourites screen: ids kept in the app's preferences as a bracketed list are turned
 * into rows, a failed request or an HTML answer ends the loading state, and an empty store shows
 * the empty text without any request. openFavourites launches MainActivity, taps the favourites
 * button and returns the fragment that the navigation host then shows. Each test stores its
 * favourites, or leaves none, before calling it, and setUp and tearDown give each test a fresh
 * backend.
 */
package ru.dorvevik.filmsbestphrases.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import app.net.PhraseListListener;
import app.phrase.favorite.FavoriteListener;
import app.phrase.favorite.FavoritePhrasesViewModel;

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
import ru.dorvevik.filmsbestphrases.ui.favorite.FavoriteFragment;

@RunWith(RobolectricTestRunner.class)
public class FavoritesTest {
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

    Fragment openFavourites() throws Exception {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        activity.findViewById(R.id.favorite_fab).performClick();
        Host.idle();
        // Waiting for the "pushFavBtn" stat confirms that the tap was handled before the fragment
        // is looked up.
        assertTrue(Host.await(() -> Host.backend.stats.stream().anyMatch(s -> "pushFavBtn".equals(s.get("stat_type")))));
        return activity.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment)
                .getChildFragmentManager().getPrimaryNavigationFragment();
    }

    @Test
    public void storedFavouritesFillTheList() throws Exception {
        App.prefs.setFavorites("[7,4]");
        assertTrue(openFavourites() instanceof FavoriteFragment);
        RecyclerView list = activity.findViewById(R.id.list_favorite);
        // The two stored ids, 7 and 4, should give two rows; their data comes from the backend, so
        // the count is waited for.
        assertTrue(Host.await(() -> list.getAdapter().getItemCount() == 2));
        View row = ScreensTest.row(list, 0);
        assertEquals("I'll be back", ((TextView) row.findViewById(R.id.name)).getText().toString());
        assertEquals(View.VISIBLE, list.getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.text_empty_list).getVisibility());
    }

    @Test
    public void failedRequestOrAnHtmlPageEndsLoading() throws Exception {
        App.prefs.setFavorites("[7,4]");
        // After the favourites are set, the backend's phrase data is replaced with the single line
        // "4\n"; the test then expects a stat whose message starts with "ViewModelFavorite" and
        // the loading view to end up GONE.
        Host.backendWithPhrases("4\n");
        // ViewModelProvider on the screen's own fragment returns the view model that the screen
        // uses, so its visibility LiveData reflects what the screen shows.
        FavoritePhrasesViewModel model = new ViewModelProvider(openFavourites()).get(FavoritePhrasesViewModel.class);
        assertTrue(Host.await(() -> Host.backend.stats.stream().anyMatch(s -> String.valueOf(s.get("message")).startsWith("ViewModelFavorite"))));
        assertTrue(Host.await(() -> Integer.valueOf(View.GONE).equals(model.visibility.getValue())));

        // showLoading puts the model back into the loading state, so the next assertion proves
        // that an HTML answer, passed through the same listener chain, hides it again.
        model.showLoading();
        new PhraseListListener(new FavoriteListener(model)).onResponse("<!DOCTYPE html><html><body>Error</body></html>");
        assertEquals(Integer.valueOf(View.GONE), model.visibility.getValue());
    }

    @Test
    public void noFavouritesShowTheEmptyTextWithoutARequest() throws Exception {
        openFavourites();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.text_empty_list).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.list_favorite).getVisibility());
        // served records the request paths the backend answered; no "/phrases.php" means nothing
        // was fetched for an empty favourites list.
        assertFalse(Host.backend.served.contains("/phrases.php"));
    }
}
