package ru.dorvevik.filmsbestphrases;

import static org.junit.Assert.assertTrue;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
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
    public void startShowsFilms() throws Exception {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();
        assertTrue(Host.await(() -> {
            RecyclerView list = activity.findViewById(R.id.list_films);
            return list != null && list.getAdapter() != null && list.getAdapter().getItemCount() == 3;
        }));
    }
}
