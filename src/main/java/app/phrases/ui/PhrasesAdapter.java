/*
 * Shows a film's phrases in one list that mixes phrase rows with other rows, chosen by each
 * phrase's type. A phrase row shows the description with the first search match in red and a play
 * control driven by the shared playStatus. It also gets a row of share buttons and like and
 * download buttons, and the like icon reflects favoriteIds. Taps go through
 * ItemActionClickListener and PhraseClickListener on the holder. Binding reads phrases,
 * playStatus, searchString and favoriteIds every time, so callers change these and then notify the
 * adapter.
 */
package app.phrases.ui;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.net.PhrasePlayer;

import app.util.UiUtils;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import ui.sheet.util.SheetDialogUtils;
import unnamed.ItemActionClickListener;

import java.util.ArrayList;

import app.model.Phrase;
import app.model.sharing.SharedApp;
import app.ui.viewholder.BaseViewHolder;
import app.ui.viewholder.PhraseClickListener;
import app.ui.viewholder.PhraseViewHolder;
import ru.dorvevik.filmsbestphrases.App;
import ru.dorvevik.filmsbestphrases.R;

public final class PhrasesAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final ArrayList<Phrase> phrases = new ArrayList<>();
    /**
     * Starts with no phrase playing: while no phrase has id -1, every row shows the play icon.
     */
    public PlaySoundStatus playStatus = new PlaySoundStatus(PhrasePlayer.PlaybackState.STOP, -1);
    public PhrasesListener listener;
    /**
     * Ids of the favorite phrases, refilled from saved preferences by loadFavorites; each bind
     * scans the whole list.
     */
    public final ArrayList<Integer> favoriteIds = new ArrayList<>();
    public final Drawable heartActiveIcon = UiUtils.getDrawable(R.drawable.ic_heart_active_icon);
    public final Drawable heartIcon = UiUtils.getDrawable(R.drawable.ic_heart_icon);
    public String searchString = "";

    /**
     * A value type that pairs a playback state with the phrase it belongs to. equals and hashCode
     * compare both fields, so two statuses with the same state and phrase are equal.
     */
    public static final class PlaySoundStatus {
        public final PhrasePlayer.PlaybackState status;
        public final int phraseId;

        public PlaySoundStatus(PhrasePlayer.PlaybackState status, int phraseId) {
            if (status == null) {
                Intrinsics.checkNotNullParameter(status, "status");
                throw null;
            }
            this.status = status;
            this.phraseId = phraseId;
        }

        @Override
        public boolean equals(Object other) {
            if (this != other) {
                if (other instanceof PlaySoundStatus) {
                    PlaySoundStatus otherStatus = (PlaySoundStatus) other;
                    if (Intrinsics.areEqual(this.status, otherStatus.status) && phraseId == otherStatus.phraseId) {
                        return true;
                    }
                }
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            // The usual 31-multiplier hash: a status hash of 7 with phraseId 3 gives 7 * 31 + 3 =
            // 220.
            return (status != null ? status.hashCode() : 0) * 31 + phraseId;
        }

        @Override
        public String toString() {
            return "PlaySoundStatus(status=" + this.status + ", phraseID=" + phraseId + ")";
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (parent == null) {
            Intrinsics.checkNotNullParameter(parent, "parent");
            throw null;
        } else if (viewType != 1) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.recycler_phrases_native_item, parent, false);
            Intrinsics.checkExpressionValueIsNotNull(v, "LayoutInflater.from(pare\u2026  false\n                )");
            return new BaseViewHolder(v);
        } else {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.recycler_phrases_item, parent, false);
            Intrinsics.checkExpressionValueIsNotNull(v, "LayoutInflater.from(pare\u2026  false\n                )");
            // The listener is handed over when the holder is created, so it should be set before
            // the list first shows rows.
            return new PhraseViewHolder(v, this.listener);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder == null) {
            Intrinsics.checkNotNullParameter(holder, "holder");
            throw null;
        } else if ((this.phrases.get(position)).type == 1) {
            // favoriteIds holds Integer values, so the int id is boxed and compared with equals.
            Drawable favoriteIcon = this.favoriteIds.contains(this.phrases.get(position).id) ? this.heartActiveIcon : this.heartIcon;
            PhraseViewHolder viewHolder = (PhraseViewHolder) holder;
            Object item = this.phrases.get(position);
            Intrinsics.checkExpressionValueIsNotNull(item, "listPhrase[position]");
            Phrase phrase = (Phrase) item;
            PlaySoundStatus playStatus = this.playStatus;
            String searchString = this.searchString;
            if (playStatus == null) {
                Intrinsics.checkNotNullParameter(playStatus, "playStatus");
                throw null;
            }

            if (searchString == null) {
                Intrinsics.checkNotNullParameter(searchString, "searchString");
                throw null;
            }

            TextView nameView = viewHolder.nameView;

            CharSequence text = phrase.description;
            if (text == null) {
                Intrinsics.checkNotNullParameter(text, "$this$coloring");
                throw null;
            }

            // highlight the first match of the search string in red
            int index = StringsKt.indexOf(text, searchString, 0, true);
            SpannableStringBuilder spannableString = new SpannableStringBuilder(text);
            ForegroundColorSpan color = new ForegroundColorSpan(Color.rgb(255, 0, 0));
            // index is -1 when nothing matches, and the text is then set without a span.
            if (index > -1) {
                spannableString.setSpan(color, index, searchString.length() + index, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            }

            nameView.setText(spannableString);
            // Only the row of the phrase named in playStatus shows its state. Ordinal 0 shows the
            // pause icon, 1 shows the progress indicator in place of the button, and 2 shows the
            // play icon. Any other ordinal leaves the views as they were.
            if (playStatus.phraseId == phrase.id) {
                int ordinal = playStatus.status.ordinal();
                if (ordinal == 0) {
                    viewHolder.downloadProgress.setVisibility(View.INVISIBLE);
                    viewHolder.playButton.setVisibility(View.VISIBLE);
                    viewHolder.playButton.setImageDrawable(viewHolder.pauseIcon);
                } else if (ordinal == 1) {
                    viewHolder.downloadProgress.setVisibility(View.VISIBLE);
                    viewHolder.playButton.setVisibility(View.INVISIBLE);
                } else if (ordinal == 2) {
                    viewHolder.downloadProgress.setVisibility(View.INVISIBLE);
                    viewHolder.playButton.setVisibility(View.VISIBLE);
                    viewHolder.playButton.setImageDrawable(viewHolder.playIcon);
                }
            } else {
                viewHolder.downloadProgress.setVisibility(View.INVISIBLE);
                viewHolder.playButton.setVisibility(View.VISIBLE);
                viewHolder.playButton.setImageDrawable(viewHolder.playIcon);
            }

            viewHolder.playButton.setOnClickListener(new ItemActionClickListener(0, viewHolder, phrase));
            // Clearing first stops a recycled row from adding a second set of share buttons on
            // each rebind.
            viewHolder.sharedButtons.removeAllViews();

            for (SharedApp sharedApp : SharedApp.getAll()) {
                ImageView appButton = new ImageView(App.Companion.getAppContext());
                Context context = viewHolder.rootView.getContext();
                Intrinsics.checkExpressionValueIsNotNull(context, "view.context");
                Resources resources = context.getResources();
                Intrinsics.checkExpressionValueIsNotNull(resources, "view.context.resources");
                // Sizes are converted from dp to pixels and truncated to int. At density 2.0 each
                // button is 70 px square with a 40 px right margin.
                int btn_size = (int) (35.0F * resources.getDisplayMetrics().density);
                context = viewHolder.rootView.getContext();
                Intrinsics.checkExpressionValueIsNotNull(context, "view.context");
                resources = context.getResources();
                Intrinsics.checkExpressionValueIsNotNull(resources, "view.context.resources");
                int btn_margin = (int) (20.0F * resources.getDisplayMetrics().density);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(btn_size, btn_size);
                params.setMargins(0, 0, btn_margin, 0);
                appButton.setImageDrawable(UiUtils.getDrawable(sharedApp.resourceIcon));
                // Each share button gets its own listener, which carries the phrase and the app it
                // shares to.
                appButton.setOnClickListener(new PhraseClickListener(viewHolder, phrase, sharedApp));
                appButton.setLayoutParams(params);
                viewHolder.sharedButtons.addView(appButton);
            }

            viewHolder.likeButton.setImageDrawable(favoriteIcon);
            // The like and download buttons use action codes 1 and 2; the play button uses 0.
            viewHolder.likeButton.setOnClickListener(new ItemActionClickListener(1, viewHolder, phrase));
            viewHolder.downloadButton.setOnClickListener(new ItemActionClickListener(2, viewHolder, phrase));
        }
    }

    @Override
    public int getItemCount() {
        return this.phrases.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The phrase's type field is the view type, so phrase rows need type 1; the position must
        // be in range.
        return this.phrases.get(position).type;
    }

    /**
     * Replaces favoriteIds with the list decoded from the stored favorites; rows show the change
     * on their next bind.
     */
    public final void loadFavorites() {
        this.favoriteIds.clear();
        this.favoriteIds.addAll(SheetDialogUtils.INSTANCE.decodeIntList(App.Companion.getPrefs().getFavorites()));
    }

    /**
     * Favorites are loaded once, when the adapter is created; later changes need another
     * loadFavorites call.
     */
    public PhrasesAdapter() {
        this.loadFavorites();
    }
}
