/*
 * Keeps one MediaPlayer per instance plus the current playback state, which starts at STOP. The
 * prepared and completion listeners write that state and call the same callback field.
 * stopPlayback resets the player and reports the current phrase as stopped.
 */
package app.net;

import android.media.MediaPlayer;

import app.model.Phrase;

import kotlin.jvm.internal.Intrinsics;

public final class PhrasePlayer {
    public PlaybackListener callback;
    public final PhraseFileManager fileManager;
    public MediaPlayer player;
    public Phrase phrase;
    public PlaybackState state;

    public enum PlaybackState {
        PLAY,
        LOAD,
        STOP
    }

    public interface PlaybackListener {
        void onStopped(Phrase phrase);
    }

    public PhrasePlayer(PhraseFileManager phraseFileManager) {
        if (phraseFileManager != null) {
            this.fileManager = phraseFileManager;
            this.player = new MediaPlayer();
            this.state = PlaybackState.STOP;
            return;
        }
        Intrinsics.checkNotNullParameter(phraseFileManager, "fileManager");
        throw null;
    }

    public final void stopPlayback() {
        try {
            // reset returns the player to idle; any exception is only printed, so state still
            // becomes STOP and the listener is still notified.
            this.player.reset();
        } catch (Exception e) {
            e.printStackTrace();
        }
        this.state = PlaybackState.STOP;
        Phrase phrase = this.phrase;
        if (phrase != null) {
            PlaybackListener playbackListener = this.callback;
            if (playbackListener != null) {
                playbackListener.onStopped(phrase);
            }
        }
    }
}
