/*
 * Forwards a click on a phrase row to the listener held by the row's PhraseViewHolder, choosing
 * favorite, open or share handling by kind and passing the Phrase bound at construction.
 */
package unnamed;

import android.view.View;

import app.model.Phrase;
import app.ui.viewholder.PhraseViewHolder;

/* Click listener for the actions on a phrase item of the list. */
public final class ItemActionClickListener implements View.OnClickListener {
    public final int kind;
    public final Object target;
    public final Object item;

    public ItemActionClickListener(int kind, Object viewHolder, Object item) {
        this.kind = kind;
        this.target = viewHolder;
        this.item = item;
    }

    @Override
    public final void onClick(View view) {
        // The holder's listener is read on every click, so one assigned after this object is built
        // is still used, and a null listener makes the click do nothing.
        switch (kind) {
            case 0:
                if ( ((PhraseViewHolder) target).listener != null ) {
                    ((PhraseViewHolder) target).listener
                            .onFavoriteClick((Phrase) item);
                }
                break;

            case 1:
                if ( ((PhraseViewHolder) target).listener != null ) {
                    ((PhraseViewHolder) target).listener
                            .onPhraseClick((Phrase) item);
                }
                break;

            case 2:
                if ( ((PhraseViewHolder) target).listener != null ) {
                    ((PhraseViewHolder) target).listener
                            .onShareClick( (Phrase) item );
                }
                break;

            default:
                // A kind outside 0 to 2 throws a NullPointerException on click.
                throw null;
        }
    }
}
