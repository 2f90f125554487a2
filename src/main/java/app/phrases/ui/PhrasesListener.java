/*
 * Callbacks a phrase row raises on favorite, phrase, language-with-app-type and share taps.
 */
package app.phrases.ui;

import app.model.Phrase;
import app.model.sharing.SharedApp;

public interface PhrasesListener {
    void onFavoriteClick(Phrase phrase);

    void onPhraseClick(Phrase phrase);

    void onPhraseLanguageClick(Phrase phrase, SharedApp.AppType appType);

    void onShareClick(Phrase phrase);
}
