/*
 * Once a MediaPlayer is prepared, starts it and marks the owning PhrasePlayer as PLAY. It then
 * passes the phrase captured at construction to the player's callback through onStopped, skipping
 * that step when no callback is set.
 */
package app.net;

import android.media.MediaPlayer;

import app.model.Phrase;

public final class PlaybackPreparedListener implements MediaPlayer.OnPreparedListener {
    public final PhrasePlayer player;
    public final Phrase phrase;

    public PlaybackPreparedListener(PhrasePlayer phrasePlayer, Phrase phrase2) {
        this.player = phrasePlayer;
        this.phrase = phrase2;
    }

    @Override
    public final void onPrepared(MediaPlayer mediaPlayer) {
        mediaPlayer.start();
        this.player.state = PhrasePlayer.PlaybackState.PLAY;
        PhrasePlayer.PlaybackListener playbackListener = this.player.callback;
        if (playbackListener != null) {
            playbackListener.onStopped(this.phrase);
        }
    }
}
