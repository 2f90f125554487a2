package app.net;

import android.os.Environment;
import android.util.Log;

import app.model.Phrase;

import java.io.File;
import java.io.IOException;

import kotlin.io.ConstantsKt;
import kotlin.io.FilesKt;
import kotlin.jvm.internal.Intrinsics;

import ru.dorvevik.filmsbestphrases.App;

/**
 * Copies a downloaded phrase into the public music folder under the given name, then notifies the
 * wrapped callback.
 */
public final class StorageSaveCallback implements PhraseFileManager.DownloadCallback {
    public final PhraseFileManager.DownloadCallback callback;
    public final PhraseFileManager fileManager;
    public final String filename;

    public StorageSaveCallback(PhraseFileManager phraseFileManager, String str, PhraseFileManager.DownloadCallback downloadCallback) {
        this.fileManager = phraseFileManager;
        this.filename = str;
        this.callback = downloadCallback;
    }

    @Override
    public void onDownloaded(Phrase phrase, File file) {
        if (phrase == null) {
            Intrinsics.checkNotNullParameter(phrase, "phrase");
            throw null;
        } else if (file != null) {
            File musicDirectory = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MUSIC);
            try {
                // Lets the IOException of the Kotlin file copy be caught here.
                if (false) {
                    throw (IOException) null;
                }
                // Copies the cached file into the music folder, overwriting an existing one.
                File target = new File(musicDirectory, this.filename);
                // A name that resolves outside the music folder, such as "../x", is refused.
                if (!target.getCanonicalPath().startsWith(musicDirectory.getCanonicalPath() + File.separator)) {
                    throw new IOException("Invalid file name: " + this.filename);
                }
                FilesKt.copyTo(file, target, true, ConstantsKt.DEFAULT_BUFFER_SIZE);
            } catch (IOException e) {
                // Copy errors are logged and passed on as a failed download.
                App.statsTracker.sendError("downloadToStorage(file: File): " + e.getMessage());
                Log.e("download", "Error: " + e.getMessage());
                this.callback.onFailed(e);
                return;
            }
            // Called only when the copy succeeded, with a File of the bare name rather than
            // the target path.
            this.callback.onDownloaded(phrase, new File(this.filename));
        } else {
            Intrinsics.checkNotNullParameter(file, "file");
            throw null;
        }
    }

    @Override
    public void onFailed(Exception exc) {
        // Failures are not passed on to the wrapped callback.
        if (exc == null) {
            Intrinsics.checkNotNullParameter(exc, "e");
            throw null;
        }
    }
}
