/*
 * Prepares what a device would provide for a Robolectric test: it resets singletons, creates the
 * content providers, starts a BackendStub on the port taken from server_url, and lets tests pump
 * the main looper. backend holds the one running stub, so a later start or stopBackend can stop it
 * first.
 */
package ru.dorvevik.filmsbestphrases;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.lifecycle.ViewModelProvider;
import androidx.startup.InitializationProvider;

import com.bumptech.glide.Glide;

import com.google.firebase.FirebaseApp;
import com.google.firebase.provider.FirebaseInitProvider;

import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import stub.BackendStub;

/**
 * The device's part in the tests: the content providers that Android would create, the backend stub
 * on the port of the app's server_url setting, and waiting for answers on the main looper.
 */
public final class Host {
    /**
     * At most one stub runs at a time, and this is null after stopBackend.
     */
    public static BackendStub backend;

    public static void providers() throws Exception {
        // one process holds one Application on a device; each test has its own, so the singletons
        // that keep the first one are let go
        Field factory = ViewModelProvider.AndroidViewModelFactory.class.getDeclaredField("sInstance");
        factory.setAccessible(true);
        factory.set(null, null);
        Glide.tearDown();
        // The registered FirebaseApp instances are dropped before FirebaseInitProvider runs again,
        // so it sets up the app for this test's Application.
        FirebaseApp.clearInstancesForTest();
        Robolectric.setupContentProvider(FirebaseInitProvider.class);
        Robolectric.setupContentProvider(InitializationProvider.class);
    }

    public static BackendStub backend(String dataFolder) throws Exception {
        // The old stub is stopped first so that its port is free for the new one.
        stopBackend();
        String url = RuntimeEnvironment.getApplication().getString(R.string.server_url);
        int port = Integer.parseInt(url.replaceAll(".*:(\\d+)/.*", "$1"));
        // If start throws, for example a BindException when another process holds the port,
        // backend stays null.
        backend = new BackendStub(port, Paths.get(dataFolder)).start();
        return backend;
    }

    public static BackendStub backend() throws Exception {
        return backend("stubs/backend/data");
    }

    /** The stub with the given phrases.tsv and no sound or poster files; a row of an id alone makes each phrase request fail. */
    public static BackendStub backendWithPhrases(String phrases) throws Exception {
        Path data = Files.createTempDirectory("backend");
        for (String name : new String[]{"films.tsv", "version.txt"}) {
            Files.copy(Paths.get("stubs/backend/data", name), data.resolve(name));
        }
        Files.writeString(data.resolve("phrases.tsv"), phrases);
        return backend(data.toString());
    }

    public static void stopBackend() {
        if (backend != null) {
            backend.stop();
            backend = null;
        }
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Idles the main looper until the condition holds; false after 10 s. */
    public static boolean await(BooleanSupplier condition) throws InterruptedException {
        // Each round idles the main looper, then tests the condition, then sleeps 10 ms so that
        // background threads can post their answers.
        long deadline = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return true;
            }
            Thread.sleep(10);
        }
        return false;
    }
}
