/*
 * Starts MainActivity under Robolectric against the backend stub and checks the start screen, the
 * version check, the network dialog, the banner, debug mode and the rate-us sheets. setUp resets
 * the providers and starts the default stub before each test, and tearDown stops it. The rate-us
 * tests set the stored enter count and vote flags before start, so the sheet logic sees them.
 */
package ru.dorvevik.filmsbestphrases;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import app.net.SearchContract;
import app.net.VersionResponseListener;

import com.android.volley.VolleyError;
import com.google.android.gms.ads.AdView;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import ru.dorvevik.filmsbestphrases.ui.films.FragmentFilms;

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

    static MainActivity start() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    static MainActivity start(Intent intent) {
        return Robolectric.buildActivity(MainActivity.class, intent).setup().get();
    }

    @Test
    public void startShowsFilmsFirst() throws Exception {
        // The test expects a count of 1 before any activity exists, so the start is counted when
        // the Application is created.
        assertEquals(1, App.prefs.getEnterCount());
        assertNotNull(App.requestQueue);
        MainActivity activity = start();
        Fragment host = activity.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment);
        assertTrue(host.getChildFragmentManager().getPrimaryNavigationFragment() instanceof FragmentFilms);
        // The default stub data gives three films in a non-debug build.
        assertTrue(Host.await(() -> {
            RecyclerView list = activity.findViewById(R.id.list_films);
            return list.getAdapter().getItemCount() == 3;
        }));
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, activity.getRequestedOrientation());
        NotificationManager manager = activity.getSystemService(NotificationManager.class);
        assertNotNull(manager.getNotificationChannel("default_channel"));
        assertTrue(App.prefs.prefs.getBoolean("is_channel_created", false));
        // the first start asks no rate-us question
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void launchFromNotificationSendsItsStat() throws Exception {
        start(new Intent().putExtra("onNotificationClick", true));
        // The extra must lead to a stat request whose stat_type is clickNotification, which the
        // stub records in stats.
        assertTrue(Host.await(() -> Host.backend.stats.stream().anyMatch(s -> "clickNotification".equals(s.get("stat_type")))));
    }

    @Test
    public void otherServerVersionAsksForUpdate() throws Exception {
        Path data = Files.createTempDirectory("backend");
        for (String name : new String[]{"films.tsv", "phrases.tsv"}) {
            Files.copy(Path.of("stubs/backend/data", name), data.resolve(name));
        }
        // Only version.txt differs from the default data; 8 is not the current version 7, so an
        // update dialog is expected.
        Files.writeString(data.resolve("version.txt"), "8\n");
        Host.backend(data.toString());
        MainActivity activity = start();
        assertTrue(Host.await(() -> ShadowAlertDialog.getLatestAlertDialog() != null));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(activity.getString(R.string.new_version_app), shadowOf(dialog).getMessage().toString());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Host.idle();
        Intent store = shadowOf(activity).getNextStartedActivity();
        assertTrue(store.getDataString().startsWith("market://details"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void currentVersionShowsNothing() throws Exception {
        MainActivity activity = start();
        assertTrue(Host.await(() -> ((RecyclerView) activity.findViewById(R.id.list_films)).getAdapter().getItemCount() == 3));
        // A dialog that never appears cannot be awaited, so the test waits 300 ms for the version
        // answer and idles once more before checking.
        Thread.sleep(300);
        Host.idle();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void connectivityChangeChecksTheServer() throws Exception {
        MainActivity activity = start();
        // getValue fetches the dialog object so that its showing state can be polled.
        Dialog networkDialog = (Dialog) activity.errorNetworkDialog.getValue();
        Host.stopBackend();
        // With the stub stopped, the server check triggered by the broadcast fails, so the dialog
        // must appear; after a restart the same broadcast must hide it.
        activity.sendBroadcast(new Intent("android.net.conn.CONNECTIVITY_CHANGE"));
        assertTrue(Host.await(networkDialog::isShowing));
        Host.backend();
        activity.sendBroadcast(new Intent("android.net.conn.CONNECTIVITY_CHANGE"));
        assertTrue(Host.await(() -> !networkDialog.isShowing()));
    }

    @Test
    public void bannerLoadsAnAd() {
        MainActivity activity = start();
        // request is expected to be set once the activity has asked the banner for an ad.
        assertNotNull(((AdView) activity.findViewById(R.id.adView)).request);
    }

    @Test
    public void debugBuildHidesTheBannerAndListsUnpublishedFilms() throws Exception {
        // The flag that UiUtils.isDebug tests is set before start, so the activity sees a
        // debuggable build; the list then expects four films, one more than without the flag.
        App.instance.getApplicationInfo().flags |= ApplicationInfo.FLAG_DEBUGGABLE;
        MainActivity activity = start();
        assertEquals(View.GONE, activity.findViewById(R.id.adView).getVisibility());
        assertTrue(Host.await(() -> ((RecyclerView) activity.findViewById(R.id.list_films)).getAdapter().getItemCount() == 4));
    }

    static Dialog answer(int button) {
        // Clicks the view with the given id on the most recently created sheet, after checking
        // that the sheet is showing.
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertTrue(sheet.isShowing());
        sheet.findViewById(button).performClick();
        return sheet;
    }

    @Test
    public void rateUsYesThenYesOpensTheStore() {
        // A stored count of 2 makes the sheet appear at start; a positive answer closes it and
        // opens a second sheet, whose positive answer opens the store.
        App.prefs.setEnterCount(2);
        MainActivity activity = start();
        Dialog rateUs = answer(R.id.positiveReviewBannerButton);
        assertFalse(rateUs.isShowing());
        answer(R.id.positiveReviewBannerButton);
        assertTrue(shadowOf(activity).getNextStartedActivity().getDataString().startsWith("market://"));
        assertTrue(App.prefs.prefs.getBoolean("is_voted", false));
        // is_vote_before must stay false even though both sheets closed, because
        // ReviewDismissListener writes it only while its flag is false.
        assertFalse(App.prefs.prefs.getBoolean("is_vote_before", false));
    }

    @Test
    public void rateUsNoThenYesWritesToTheDeveloper() {
        App.prefs.setEnterCount(2);
        MainActivity activity = start();
        // No and then yes leads to a mail chooser addressed to developer_email instead of the
        // store.
        answer(R.id.negativeReviewBannerButton);
        answer(R.id.positiveReviewBannerButton);
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(activity.getString(R.string.developer_email), mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
        assertTrue(App.prefs.prefs.getBoolean("is_voted", false));
    }

    @Test
    public void rateUsDeclinedByNoOrByDismissing() {
        App.prefs.setEnterCount(2);
        start();
        answer(R.id.negativeReviewBannerButton);
        answer(R.id.negativeReviewBannerButton);
        assertTrue(App.prefs.prefs.getBoolean("is_vote_before", false));

        // The second part resets vote-before and closes a fresh sheet without pressing anything;
        // Host.idle lets the dialog's dismiss message reach ReviewDismissListener.
        App.prefs.setVoteBefore(false);
        start();
        ShadowDialog.getLatestDialog().dismiss();
        Host.idle();
        assertTrue(App.prefs.prefs.getBoolean("is_vote_before", false));
        assertFalse(App.prefs.prefs.getBoolean("is_voted", false));
    }

    @Test
    public void declinedUserIsAskedAgainOnTheTenthStartOnly() {
        // With vote-before set, a stored count of 9 shows no sheet, while 10 shows it again and
        // clears vote-before.
        App.prefs.setVoteBefore(true);
        App.prefs.setEnterCount(9);
        start();
        assertNull(ShadowDialog.getLatestDialog());
        App.prefs.setEnterCount(10);
        start();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(App.prefs.prefs.getBoolean("is_vote_before", false));
    }

    @Test
    public void voterIsNotAskedAgain() {
        // A user who voted gets no sheet, even at count 10.
        App.prefs.setVoted(true);
        App.prefs.setEnterCount(10);
        start();
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void onlyTheNumberSevenIsThisVersion() {
        List<Boolean> results = new ArrayList<>();
        SearchContract.SearchListener listener = new SearchContract.SearchListener() {
            public void onError(VolleyError volleyError) { }
            public void onFilmResults(List list) { }
            // The first onLoading argument records whether the reply matched the current version.
            public void onLoading(boolean isCurrent, boolean z2) { results.add(isCurrent); }
            public void onPhraseResults(List list) { }
            public void onPhrases(List list) { }
        };
        new VersionResponseListener(listener).onResponse("{\"ver\":7}");
        new VersionResponseListener(listener).onResponse("{\"ver\":\"7\"}");
        new VersionResponseListener(listener).onResponse("{}");
        // Only a numeric 7 matches; the string 7 and a missing ver both report false.
        assertEquals(List.of(true, false, false), results);
    }
}
