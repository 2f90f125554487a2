/*
 * Makes a phrase's sound file available in the app cache directory and reports it through a
 * DownloadCallback. loadPhrase stores the phrase and callback in fields. ensureCached then either
 * reuses a cached file or queues a Volley byte request whose response is written into the cache.
 * deliverFile reports once phrase, file and callback are all set. Because this state lives in
 * fields, a second loadPhrase before an earlier request answers makes that earlier download report
 * to the newer callback and phrase.
 */
package app.net;

import android.content.Context;

import app.model.Phrase;
import app.net2.ByteRequest;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.shared.text.builder.StringConcat;

import kotlin.jvm.internal.Intrinsics;

import ru.dorvevik.filmsbestphrases.App;

public final class PhraseFileManager {
    public DownloadCallback callback;
    public final Context context;
    public File file;
    public Phrase phrase;

    /**
     * onFailed receives rejected file names, cache write errors and request errors alike.
     */
    public interface DownloadCallback {
        void onDownloaded(Phrase phrase, File file);

        void onFailed(Exception exc);
    }

    public PhraseFileManager(Context context2) {
        if (context2 != null) {
            this.context = context2;
        } else {
            Intrinsics.checkNotNullParameter(context2, "context");
            throw null;
        }
    }

    public final void loadPhrase(Phrase phrase2, DownloadCallback downloadCallback) {
        if (phrase2 == null) {
            Intrinsics.checkNotNullParameter(phrase2, "phrase");
            throw null;
        } else if (downloadCallback != null) {
            this.callback = downloadCallback;
            this.phrase = phrase2;
            ensureCached(phrase2.sounds.fileName);
        } else {
            Intrinsics.checkNotNullParameter(downloadCallback, "callback");
            throw null;
        }
    }

    public final void ensureCached(final String fileName) {
        File cacheDir = this.context.getCacheDir();
        this.file = new File(cacheDir, fileName);
        // Names that resolve outside the cache are rejected, and file is cleared so that a later
        // deliverFile cannot report it.
        if (!isInside(cacheDir, this.file)) {
            this.file = null;
            DownloadCallback downloadCallback = this.callback;
            if (downloadCallback != null) {
                downloadCallback.onFailed(new IOException("Invalid file name: " + fileName));
            }
            return;
        }
        // An existing cached copy is reported at once, with no request.
        if (this.file.exists()) {
            deliverFile();
            return;
        }
        // A failed request reaches onFailed through the error listener below, just as a failed
        // write does.
        App.Companion.getRequestQueue().add(new ByteRequest(StringConcat.build(new StringBuilder(), "assets/phrases/" + fileName), new Response.Listener<byte[]>() {
            @Override
            public void onResponse(byte[] bytes) {
                try {
                    // Writes to the same cache path that was validated above; FileOutputStream
                    // truncates any existing content first.
                    FileOutputStream fileOutputStream = new FileOutputStream(PhraseFileManager.this.context.getCacheDir() + "/" + fileName);
                    fileOutputStream.write(bytes);
                    fileOutputStream.close();
                    PhraseFileManager.this.file = new File(PhraseFileManager.this.context.getCacheDir(), fileName);
                    PhraseFileManager.this.deliverFile();
                } catch (Exception e) {
                    DownloadCallback downloadCallback = PhraseFileManager.this.callback;
                    if (downloadCallback != null) {
                        downloadCallback.onFailed(e);
                    }
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                DownloadCallback downloadCallback = PhraseFileManager.this.callback;
                if (downloadCallback != null) {
                    downloadCallback.onFailed(error);
                }
            }
        }));
    }

    /**
     * True only when file's canonical path lies strictly below dir. For example, "a.mp3" resolves
     * to cache/a.mp3 and passes, "../a.mp3" resolves beside the cache and fails, and dir itself
     * fails because it lacks the trailing separator. Errors while resolving a path count as
     * outside.
     */
    private static boolean isInside(File dir, File file) {
        try {
            String base = dir.getCanonicalPath();
            return file.getCanonicalPath().startsWith(base + File.separator);
        } catch (IOException e) {
            return false;
        }
    }

    public final void deliverFile() {
        // Reports nothing unless phrase, file and callback are all non-null, for example after a
        // rejected name.
        if (!(this.phrase == null || this.file == null || this.callback == null)) {
            DownloadCallback downloadCallback = this.callback;
            if (downloadCallback != null) {
                Phrase phrase2 = this.phrase;
                if (phrase2 == null) {
                    Intrinsics.throwNpe();
                    throw null;
                }
                File file2 = this.file;
                if (file2 != null) {
                    downloadCallback.onDownloaded(phrase2, file2);
                } else {
                    Intrinsics.throwNpe();
                    throw null;
                }
            }
        }
    }
}
