/*
 * Shows films as rows, each with a name, a round poster loaded by Glide, a description and a
 * tappable zone. Rows are bound by position from the public films list, so callers fill that list
 * and then notify the adapter. A tap creates a FilmClickListener, which reaches this adapter's
 * clickListener through the inner FilmViewHolder. When that listener is null, taps do nothing.
 */
package app.films.ui;

import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import de.hdodenhof.circleimageview.CircleImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.shared.text.builder.StringConcat;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;

import app.films.core.ViewIds;
import app.model.Film;
import ru.dorvevik.filmsbestphrases.R;

public final class FilmsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public final ArrayList<Film> films = new ArrayList<>();
    /**
     * Read on each tap, not at bind time, so it can be set or replaced at any point; null means
     * taps are ignored.
     */
    public OnFilmClickListener clickListener;

    public interface OnFilmClickListener {
        void onFilmClick(Film film);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (parent == null) {
            Intrinsics.checkNotNullParameter(parent, "parent");
            throw null;
        }

        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.recycler_film_item, parent, false);

        return new FilmViewHolder(v);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder == null) {
            Intrinsics.checkNotNullParameter(holder, "holder");
            throw null;
        }

        // The cast holds because onCreateViewHolder only creates FilmViewHolder instances. The
        // position must be within films, or get throws.
        FilmViewHolder viewHolder = (FilmViewHolder) holder;
        Film film = films.get(position);

        View rootView = viewHolder.rootView;

        TextView nameView = rootView.findViewById(ViewIds.name);
        Intrinsics.checkExpressionValueIsNotNull(nameView, "name");
        nameView.setText(film.name);

        String posterName = film.posters.round;
        RequestManager requestManager = Glide.with(rootView.getContext());
        // The poster path is the fixed folder prefix plus the film's round poster name, so a round
        // name of x.png gives assets/phrases/x.png before it goes through StringConcat.build.
        String posterUrl = StringConcat.build(new StringBuilder(), "assets/phrases/" + posterName);
        if (requestManager == null) {
            throw null;
        }
        // poster request: drawable model set to the poster url, loaded into the round icon
        RequestBuilder<Drawable> requestBuilder = requestManager.load(posterUrl);
        // DiskCacheStrategy.ALL lets Glide keep both the fetched and the resized image on disk, so
        // rebinding a recycled row does not fetch the poster again.
        requestBuilder.apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL)).into((CircleImageView) rootView.findViewById(ViewIds.icon));

        TextView descriptionView = rootView.findViewById(ViewIds.description);
        Intrinsics.checkExpressionValueIsNotNull(descriptionView, "description");
        descriptionView.setText(film.description);

        RelativeLayout enterZoneView = rootView.findViewById(ViewIds.enter_zone);
        // A new listener is set on every bind, so a recycled row opens the film it shows now.
        enterZoneView.setOnClickListener(new FilmClickListener(viewHolder, film));
    }

    @Override
    public int getItemCount() {
        return films.size();
    }

    /**
     * An inner class, so each holder keeps a reference to the adapter that created it.
     */
    public final class FilmViewHolder extends RecyclerView.ViewHolder {

        public final View rootView;

        public FilmViewHolder(View view) {
            super(view);

            if (view == null) {
                Intrinsics.checkNotNullParameter(view, "view");
                throw null;
            }

            rootView = view;
        }

        // adapter owning this holder, read by the item click listener
        FilmsAdapter getAdapter() {
            return FilmsAdapter.this;
        }

    }
}
