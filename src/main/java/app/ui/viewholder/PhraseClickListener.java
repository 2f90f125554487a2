/*
 * Handles a click on one share button of a phrase row by passing the row's phrase and the
 * SharedApp's type to the holder's PhrasesListener. The listener is read at click time, so a later
 * reassignment takes effect, and a null listener makes the click do nothing.
 */
package app.ui.viewholder;

import android.view.View;

import app.model.Phrase;
import app.model.sharing.SharedApp;
import app.phrases.ui.PhrasesListener;

public final class PhraseClickListener implements View.OnClickListener {
    public final PhraseViewHolder holder;
    public final Phrase phrase;
    public final SharedApp sharedApp;

    public PhraseClickListener(PhraseViewHolder phraseViewHolder, Phrase phrase, SharedApp sharedApp) {
        this.holder = phraseViewHolder;
        this.phrase = phrase;
        this.sharedApp = sharedApp;
    }

    @Override
    public final void onClick(View v) {
        PhrasesListener listener = this.holder.listener;
        if (listener != null) {
            listener.onPhraseLanguageClick(this.phrase, this.sharedApp.type);
        }
    }
}
