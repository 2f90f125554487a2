/*
 * Download callback that plays a phrase once its file is available. It records a play stat for the
 * phrase id when stats are enabled, then loads the file into the owning PhrasePlayer's player and
 * starts playback. A failed download is accepted and dropped.
 */
package app.net;

import app.model.Phrase;

import app.collections.f_2;

import java.io.File;

import kotlin.Pair;
import kotlin.collections.MapsKt;

import ru.dorvevik.filmsbestphrases.App;

public final class PhrasePlayer2 implements PhraseFileManager.DownloadCallback {
    public final PhrasePlayer player;

    public PhrasePlayer2(PhrasePlayer phrasePlayer) {
        this.player = phrasePlayer;
    }

    @Override
    public void onDownloaded(Phrase phrase, File file) {
        try {
            if (phrase == null) {
                f_2.a("phrase");
                throw null;
            } else if (file == null) {
                f_2.a("file");
                throw null;
            } else {
                PhrasePlayer phrasePlayer = this.player;
                if (phrasePlayer == null) {
                    throw null;
                }
                StatsSender statsSender = App.statsTracker;
                int phraseId = phrase.id;
                if (statsSender.enabled) {
                    statsSender.sendStat(MapsKt.mapOf(new Pair<>("stat_type", "play"), new Pair<>("id", String.valueOf(phraseId))));
                }
                // A failing reset is only printed, so the new source is still set and playback is
                // still attempted.
                try {
                    phrasePlayer.player.reset();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Source, prepare and start run in this order on the calling thread. Any exception
                // from them leaves onDownloaded unchanged through the catch below.
                phrasePlayer.player.setDataSource(file.getAbsolutePath());
                phrasePlayer.player.prepare();
                phrasePlayer.player.start();
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public void onFailed(Exception e) {
        // Beyond the null check the failure is ignored: no stat and no playback.
        if (e == null) {
            f_2.a("e");
            throw null;
        }
    }

    // Rethrows checked exceptions (e.g. from MediaPlayer) without declaring them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
