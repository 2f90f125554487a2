/*
 * Prints the toolbar title and each film row's name and description once the list has items. A
 * stub already listening on the port is reused, because Host.backend then throws BindException.
 */
package ru.dorvevik.filmsbestphrases;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import java.net.BindException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the app as a device would (README: "Start the app"): App, then MainActivity, against the
 * backend stub (started here unless one already listens), and prints the first screen.
 */
@RunWith(RobolectricTestRunner.class)
public class StartExample {
    @Test
    public void run() throws Exception {
        Host.providers();
        try {
            Host.backend();
        } catch (BindException alreadyRunning) {
            System.out.println("using the backend stub that already listens");
        }
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.list_films);
        // The wait's result is ignored, so after 10 s without items the list is printed as it is.
        Host.await(() -> list.getAdapter().getItemCount() > 0);
        // An explicit 1080 by 1920 measure and layout makes the list create child rows for the
        // items that fit, and the loop then reads those rows.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        System.out.println("== " + ((Toolbar) activity.findViewById(R.id.toolbar)).getTitle());
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            System.out.println(" * " + ((TextView) row.findViewById(R.id.name)).getText() + " — " + ((TextView) row.findViewById(R.id.description)).getText());
        }
        Host.stopBackend();
    }
}
