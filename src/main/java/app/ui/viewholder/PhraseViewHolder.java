/*
 * Binds one phrase row. The constructor looks up the name text, the play, like and download
 * buttons, the download progress bar and the share-button container once, so binding code can
 * reuse these fields. Field initialisers load the play and pause drawables for each holder; they
 * run after super(view) and before the constructor body. listener is the only mutable field and
 * may be null; click handlers such as PhraseClickListener read it when clicked.
 */
package app.ui.viewholder;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.phrases.ui.PhrasesListener;

import app.util.UiUtils;

import kotlin.jvm.internal.Intrinsics;

import ru.dorvevik.filmsbestphrases.R;

public final class PhraseViewHolder extends RecyclerView.ViewHolder {
    public final ImageView downloadButton;
    public final ProgressBar downloadProgress;
    public final ImageView likeButton;
    public PhrasesListener listener;
    public final TextView nameView;
    public final Drawable pauseIcon = UiUtils.getDrawable(R.drawable.ic_pause);
    public final ImageView playButton;
    public final Drawable playIcon = UiUtils.getDrawable(R.drawable.ic_play);
    public final View rootView;
    public final ViewGroup sharedButtons;

    public PhraseViewHolder(View view, PhrasesListener phrasesListener) {
        super(view);
        if (view != null) {
            this.rootView = view;
            this.listener = phrasesListener;
            // Each lookup must find a view of the cast type: a missing id throws
            // NullPointerException through Intrinsics, and a view of another type throws
            // ClassCastException.
            View findViewById = this.rootView.findViewById(R.id.name);
            if (findViewById != null) {
                this.nameView = (TextView) findViewById;
                View findViewById2 = this.rootView.findViewById(R.id.play_btn);
                if (findViewById2 != null) {
                    this.playButton = (ImageView) findViewById2;
                    View findViewById3 = this.rootView.findViewById(R.id.wrap_shared_buttons);
                    if (findViewById3 != null) {
                        // The field is declared as ViewGroup but cast to LinearLayout, so the
                        // layout must use a LinearLayout for this id.
                        this.sharedButtons = (LinearLayout) findViewById3;
                        View findViewById4 = this.rootView.findViewById(R.id.like_btn);
                        if (findViewById4 != null) {
                            this.likeButton = (ImageView) findViewById4;
                            View findViewById5 = this.rootView.findViewById(R.id.download_btn);
                            if (findViewById5 != null) {
                                this.downloadButton = (ImageView) findViewById5;
                                View findViewById6 = this.rootView.findViewById(R.id.progress_download);
                                if (findViewById6 != null) {
                                    this.downloadProgress = (ProgressBar) findViewById6;
                                    return;
                                }
                                Intrinsics.throwNpe();
                                throw null;
                            }
                            Intrinsics.throwNpe();
                            throw null;
                        }
                        Intrinsics.throwNpe();
                        throw null;
                    }
                    Intrinsics.throwNpe();
                    throw null;
                }
                Intrinsics.throwNpe();
                throw null;
            }
            Intrinsics.throwNpe();
            throw null;
        }
        // RecyclerView.ViewHolder already rejects a null view inside super(view), before this
        // check is reached.
        Intrinsics.checkNotNullParameter(view, "view");
        throw null;
    }
}
