/*
 * When a MediaPlayer finishes, marks the owning PhrasePlayer as STOP. It then reports the phrase
 * captured at construction, rather than the player's phrase field, to whatever callback the player
 * holds at that moment.
 */
package app.net;

import android.media.MediaPlayer;

import app.model.Phrase;

public final class PlaybackCompletionListener implements MediaPlayer.OnCompletionListener {
    public final PhrasePlayer player;
    public final Phrase phrase;

    public PlaybackCompletionListener(PhrasePlayer phrasePlayer, Phrase phrase2) {
        this.player = phrasePlayer;
        this.phrase = phrase2;
    }

    @Override
    public final void onCompletion(MediaPlayer mediaPlayer) {
        this.player.state = PhrasePlayer.PlaybackState.STOP;
        PhrasePlayer.PlaybackListener playbackListener = this.player.callback;
        if (playbackListener != null) {
            playbackListener.onStopped(this.phrase);
        }
    }
}
