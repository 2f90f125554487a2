/*
 * Marks a review as declined when its sheet closes while the shared flag is still false.
 */
package app.dialog;

import android.content.DialogInterface;

import java.util.concurrent.atomic.AtomicBoolean;

import ru.dorvevik.filmsbestphrases.App;

/**
 * A question sheet dismissed with no button pressed counts as declined.
 */
public final class ReviewDismissListener implements DialogInterface.OnDismissListener {
    public final AtomicBoolean buttonClicked;

    public ReviewDismissListener(AtomicBoolean buttonClicked) {
        this.buttonClicked = buttonClicked;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // The flag is read only when the dismissal arrives, so whoever holds the same
        // AtomicBoolean must set it before the sheet closes.
        if (!buttonClicked.get()) {
            App.Companion.getPrefs().setVoteBefore(true);
        }
    }
}
