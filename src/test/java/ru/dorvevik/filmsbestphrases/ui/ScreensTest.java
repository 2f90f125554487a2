/*
 * Exercises the films and phrases screens of MainActivity against the test backend: opening a
 * film's phrases, playing a sound, toggling favourites, sharing to a messenger, saving a sound
 * into the public Music folder behind a permission dialog, and ending the loading state when
 * requests fail. setUp launches a fresh activity for each test, and the static helpers screen,
 * back, row, holder, shows and stat are shared with the other screen tests. Rows are reached by
 * laying the RecyclerView out by hand, and most checks go through Host.await because lists, sounds
 * and stats arrive after the tap that asks for them.
 */
package ru.dorvevik.filmsbestphrases.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import app.phrase.permission.PermissionDialogFragment;
import app.phrases.ui.PhrasesAdapter;
import app.phrases.ui.PhrasesViewModel;
import app.ui.viewholder.PhraseViewHolder;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import ru.dorvevik.filmsbestphrases.App;
import ru.dorvevik.filmsbestphrases.Host;
import ru.dorvevik.filmsbestphrases.MainActivity;
import ru.dorvevik.filmsbestphrases.R;
import ru.dorvevik.filmsbestphrases.ui.films.FragmentFilms;
import ru.dorvevik.filmsbestphrases.ui.phrases.FragmentPhrases;

@RunWith(RobolectricTestRunner.class)
public class ScreensTest {
    MainActivity activity;

    @Before
    public void setUp() throws Exception {
        Host.providers();
        Host.backend();
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    @After
    public void tearDown() {
        Host.stopBackend();
    }

    Fragment screen() {
        return screen(activity);
    }

    /** The screen that the navigation host shows. */
    static Fragment screen(MainActivity activity) {
        // The navigation host keeps its current destination as its child manager's primary
        // navigation fragment, so this returns whichever screen is on top.
        return activity.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment)
                .getChildFragmentManager().getPrimaryNavigationFragment();
    }

    /** Taps the toolbar's back arrow. */
    static void back(MainActivity activity) {
        // The toolbar's navigation button is an ImageButton child of the Toolbar; every
        // ImageButton child is clicked, which amounts to one back press while the back arrow is
        // the only one.
        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) {
                toolbar.getChildAt(i).performClick();
            }
        }
        // Idling lets the navigation run, so callers can check the new screen right after.
        Host.idle();
    }

    /** Lays the list out so that its rows exist, and returns row i. */
    static View row(RecyclerView list, int i) {
        // A RecyclerView creates row views only during layout, which does not happen here on its
        // own, so the list is measured and laid out at a fixed 1080 by 1920 pixels; i counts
        // laid-out children, so it must fall within the rows that fit.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list.getChildAt(i);
    }

    RecyclerView films() throws Exception {
        RecyclerView list = activity.findViewById(R.id.list_films);
        // The backend's film list has three entries, so three items means the list has loaded.
        assertTrue(Host.await(() -> list.getAdapter().getItemCount() == 3));
        return list;
    }

    /** Opens the phrases of the film in row i and returns their list. */
    RecyclerView phrasesOf(int i) throws Exception {
        RecyclerView list = films();
        // enter_zone is the part of a film row whose click opens that film's phrases.
        row(list, i).findViewById(R.id.enter_zone).performClick();
        Host.idle();
        RecyclerView phrases = activity.findViewById(R.id.list_phrases);
        // Any item counts as loaded here, since films differ in how many phrases they have.
        assertTrue(Host.await(() -> phrases.getAdapter().getItemCount() > 0));
        return phrases;
    }

    static boolean stat(String type, String id) {
        // Matches a recorded stat on both its type and its id as strings, for example stat("play",
        // "4") for phrase 4 being played.
        return Host.backend.stats.stream().anyMatch(s -> type.equals(s.get("stat_type")) && id.equals(s.get("id")));
    }

    static PhraseViewHolder holder(RecyclerView phrases, int i) {
        return (PhraseViewHolder) phrases.getChildViewHolder(row(phrases, i));
    }

    static boolean shows(RecyclerView phrases, int i, boolean pause) {
        PhraseViewHolder holder = holder(phrases, i);
        // Compares drawables by identity with the holder's own icons, so the result is true when
        // the button shows pause for pause == true, or play for pause == false.
        return holder.playButton.getDrawable() == (pause ? holder.pauseIcon : holder.playIcon);
    }

    @Test
    public void playFetchesOnceAndTogglesTheRow() throws Exception {
        // MediaInfo(400, 0) gives every sound a 400 ms duration with no preparation delay, so
        // playback can be run to its end by advancing the clock.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(400, 0));
        RecyclerView phrases = phrasesOf(1);
        holder(phrases, 0).playButton.performClick();
        // loading: the progress stands in for the button until the sound plays
        assertEquals(View.VISIBLE, holder(phrases, 0).downloadProgress.getVisibility());
        assertEquals(View.INVISIBLE, holder(phrases, 0).playButton.getVisibility());
        assertTrue(Host.await(() -> shows(phrases, 0, true)));
        assertEquals(View.INVISIBLE, holder(phrases, 0).downloadProgress.getVisibility());
        // The fetched sound is cached as phrase<id>.wav in the cache dir; row 0 of the second film
        // is phrase 4.
        File cached = new File(activity.getCacheDir(), "phrase4.wav");
        assertTrue(cached.exists());
        assertTrue(Host.await(() -> stat("play", "4")));
        // Advancing 500 ms passes the 400 ms duration, so completion should swap the pause icon
        // back to play.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertTrue(Host.await(() -> shows(phrases, 0, false)));

        // played again from the cache, then stopped by a tap on the playing row
        cached.setLastModified(1000);
        // The modification time was set to 1000 just before; if it still reads 1000 after this
        // play, the file was not written again, so the sound came from the cache.
        holder(phrases, 0).playButton.performClick();
        assertTrue(Host.await(() -> shows(phrases, 0, true)));
        assertEquals(1000, cached.lastModified());
        // A second tap on the row that is playing stops it and shows play again.
        holder(phrases, 0).playButton.performClick();
        assertTrue(Host.await(() -> shows(phrases, 0, false)));
    }

    @Test
    public void favouriteTogglesTheStoredIdAndTheHeart() throws Exception {
        RecyclerView phrases = phrasesOf(1);
        PhrasesAdapter adapter = (PhrasesAdapter) phrases.getAdapter();
        holder(phrases, 1).likeButton.performClick();
        // Favourites are stored as a bracketed list of ids in the order they were added: liking 5
        // then 4 gives "[5,4]", and unliking 5 leaves "[4]".
        assertEquals("[5]", App.prefs.getFavorites());
        // heartActiveIcon and heartIcon belong to the adapter, so identity shows which state the
        // row was rebound to.
        assertTrue(Host.await(() -> holder(phrases, 1).likeButton.getDrawable() == adapter.heartActiveIcon));
        holder(phrases, 0).likeButton.performClick();
        assertEquals("[5,4]", App.prefs.getFavorites());
        holder(phrases, 1).likeButton.performClick();
        assertEquals("[4]", App.prefs.getFavorites());
        assertTrue(Host.await(() -> holder(phrases, 1).likeButton.getDrawable() == adapter.heartIcon));
        assertTrue(Host.await(() -> stat("toFavoritePhrase", "5") && stat("fromFavoritePhrase", "5")));
    }

    @Test
    public void shareSendsTheAppsSoundThroughAChooser() throws Exception {
        RecyclerView phrases = phrasesOf(1);
        ViewGroup apps = holder(phrases, 0).sharedButtons;
        // The row offers three share targets; child 1 is the WhatsApp target, which is not
        // installed, so only a toast follows.
        assertEquals(3, apps.getChildCount());
        apps.getChildAt(1).performClick();
        assertEquals("У вас не установлено приложение: WhatsApp", ShadowToast.getTextOfLatestToast());

        PackageInfo telegram = new PackageInfo();
        telegram.packageName = "org.telegram.messenger";
        // Adding a package named org.telegram.messenger to the shadow package manager makes child
        // 0's target present.
        shadowOf(activity.getPackageManager()).installPackage(telegram);
        apps.getChildAt(0).performClick();
        ShadowApplication application = shadowOf(RuntimeEnvironment.getApplication());
        assertTrue(Host.await(() -> application.peekNextStartedActivity() != null));
        Intent chooser = application.getNextStartedActivity();
        // The app starts a chooser; the SEND intent is its EXTRA_INTENT, aimed at the Telegram
        // package and carrying the sound as EXTRA_STREAM.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("org.telegram.messenger", send.getPackage());
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        // The stream is a content URI under the app's provider authority, with a path ending in
        // phrase4_tg.wav.
        assertEquals("ru.example.filmsbestphrases.contentprovider", stream.getAuthority());
        assertTrue(stream.getPath().endsWith("phrase4_tg.wav"));
        assertTrue(Host.await(() -> stat("shareTelegram", "4")));
    }

    @Test
    public void shareOfASoundThatFailsToLoadEndsLoadingAndSaysSo() throws Exception {
        RecyclerView phrases = phrasesOf(1);
        // The phrases are already listed before the backend is reloaded from the stub data file,
        // so only the sound fetch that the share triggers meets the new data.
        Host.backendWithPhrases(Files.readString(Path.of("stubs/backend/data/phrases.tsv")));
        PackageInfo telegram = new PackageInfo();
        telegram.packageName = "org.telegram.messenger";
        shadowOf(activity.getPackageManager()).installPackage(telegram);
        holder(phrases, 0).sharedButtons.getChildAt(0).performClick();
        // The error toast is waited for; after it the screen's loading bar must be GONE and no
        // activity, chooser included, may have been started.
        assertTrue(Host.await(() -> activity.getString(R.string.sound_load_error).equals(ShadowToast.getTextOfLatestToast())));
        assertEquals(View.GONE, screen().getView().findViewById(R.id.loading_bar).getVisibility());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void saveOverAFolderOfTheSameNameIsNotReportedAsDone() throws Exception {
        // The file name the save will use is taken by a directory, because mkdirs on a child path
        // creates it as a folder.
        File taken = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MUSIC), "Шампанское по утрам .mp3");
        assertTrue(new File(taken, "song.mp3").mkdirs());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        RecyclerView phrases = phrasesOf(0);
        holder(phrases, 1).downloadButton.performClick();
        // The sound still reaches the cache, which shows the save was attempted.
        assertTrue(Host.await(() -> new File(activity.getCacheDir(), "phrase2.wav").exists()));
        Host.idle();
        assertTrue(taken.isDirectory());
        // No toast at all means no success message was shown, and the folder is left in place.
        assertEquals(0, ShadowToast.shownToastCount());
    }

    @Test
    public void failedPhraseRequestEndsLoading() throws Exception {
        RecyclerView list = films();
        // The films list is loaded first, so the "4\n" data affects only the phrase request that
        // the tap makes.
        Host.backendWithPhrases("4\n");
        row(list, 1).findViewById(R.id.enter_zone).performClick();
        Host.idle();
        assertTrue(Host.await(() -> Host.backend.served.contains("/phrases.php")));
        // served shows that the phrase request was made; the loading bar must then go back to
        // GONE.
        assertTrue(Host.await(() -> screen().getView().findViewById(R.id.loading_bar).getVisibility() == View.GONE));
    }

    @Test
    public void saveAsksThePermissionFirstThenCopiesIntoMusic() throws Exception {
        RecyclerView phrases = phrasesOf(0);
        holder(phrases, 1).downloadButton.performClick();
        Host.idle();
        // The permission explanation dialog is found by its "Dialog" tag in the phrases screen's
        // parent fragment manager.
        PermissionDialogFragment dialog = (PermissionDialogFragment) screen().getParentFragmentManager().findFragmentByTag("Dialog");
        dialog.getView().findViewById(R.id.negativeButtonText).performClick();
        // The negative answer is recorded as a stat, and the next tap opens the dialog again.
        assertTrue(Host.await(() -> stat("permissionDialogAction", "negative")));

        holder(phrases, 1).downloadButton.performClick();
        Host.idle();
        dialog = (PermissionDialogFragment) screen().getParentFragmentManager().findFragmentByTag("Dialog");
        dialog.getView().findViewById(R.id.positiveButtonText).performClick();
        Host.idle();
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, request.requestedPermissions[0]);
        // Robolectric records the permission request but does not answer it, so the test delivers
        // the result itself with the request's own code.
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        // the description's first 20 characters
        String name = "Шампанское по утрам .mp3";
        // "Шампанское по утрам " is exactly 20 characters, so the cut keeps its trailing space
        // before ".mp3".
        File saved = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MUSIC), name);
        assertTrue(Host.await(saved::exists));
        // Equal lengths of the cached phrase2.wav and the saved file show the cached sound was
        // copied.
        assertEquals(new File(activity.getCacheDir(), "phrase2.wav").length(), saved.length());
        assertTrue(ShadowToast.getTextOfLatestToast().contains(name));
        assertTrue(Host.await(() -> stat("permissionDialogAction", "positive") && stat("download", "2")));
    }

    @Test
    public void refusedPermissionSavesNothing() throws Exception {
        RecyclerView phrases = phrasesOf(0);
        holder(phrases, 0).downloadButton.performClick();
        Host.idle();
        ((PermissionDialogFragment) screen().getParentFragmentManager().findFragmentByTag("Dialog"))
                .getView().findViewById(R.id.positiveButtonText).performClick();
        Host.idle();
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        // Denying the permission must show the no-access toast.
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals(activity.getString(R.string.no_permition_access), ShadowToast.getTextOfLatestToast());
        // The Music folder must be absent or empty, so nothing was written.
        assertFalse(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MUSIC).exists()
                && Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MUSIC).list().length > 0);
    }

    @Test
    public void filmsOpenPhrases() throws Exception {
        RecyclerView list = films();
        View first = row(list, 0);
        assertEquals("Бриллиантовая рука", ((TextView) first.findViewById(R.id.name)).getText().toString());
        assertEquals(View.GONE, activity.findViewById(R.id.loading_bar).getVisibility());
        // Icons arrive after the rows appear, so the image of row 1 is waited for.
        assertTrue(Host.await(() -> ((ImageView) row(list, 1).findViewById(R.id.icon)).getDrawable() != null));
        row(list, 1).findViewById(R.id.enter_zone).performClick();
        Host.idle();
        assertTrue(screen() instanceof FragmentPhrases);
        // Opening row 1 reports an "open" stat with id "2", the film's id.
        assertTrue(Host.await(() -> Host.backend.stats.stream().anyMatch(s -> "open".equals(s.get("stat_type")) && "2".equals(s.get("id")))));
        RecyclerView phrases = activity.findViewById(R.id.list_phrases);
        assertTrue(Host.await(() -> phrases.getAdapter().getItemCount() == 3));
        assertEquals("Terminator 2: Judgment Day", ((Toolbar) activity.findViewById(R.id.toolbar)).getTitle().toString());
        assertEquals("I'll be back", ((TextView) row(phrases, 0).findViewById(R.id.name)).getText().toString());
        assertTrue(Host.await(() -> ((ImageView) activity.findViewById(R.id.poster)).getDrawable() != null));
        // searchText of the phrases view model holds the poster address; with the default
        // configuration it ends in the horizontal image.
        assertTrue(new ViewModelProvider(screen()).get(PhrasesViewModel.class).searchText.getValue().endsWith("/assets/phrases/film2_horizontal.png"));
        back(activity);
        assertTrue(screen() instanceof FragmentFilms);
    }

    /**
     * The sw600dp-land qualifiers select tablet landscape resources, under which the vertical
     * poster is chosen instead.
     */
    @Test
    @Config(qualifiers = "sw600dp-land")
    public void tabletInLandscapeShowsTheVerticalPoster() throws Exception {
        phrasesOf(1);
        assertTrue(new ViewModelProvider(screen()).get(PhrasesViewModel.class).searchText.getValue().endsWith("/assets/phrases/film2_vertical.png"));
    }
}
