/*
 * Forwards a tap on a film row to the adapter's film click listener. The listener is looked up
 * through the holder at tap time, so one set after binding still gets the tap.
 */
package app.films.ui;

import android.view.View;

import app.model.Film;

public final class FilmClickListener implements View.OnClickListener {
    public final FilmsAdapter.FilmViewHolder holder;
    public final Film film;

    public FilmClickListener(FilmsAdapter.FilmViewHolder holder, Film film) {
        this.holder = holder;
        this.film = film;
    }

    @Override
    public final void onClick(View view) {
        FilmsAdapter.OnFilmClickListener listener = holder.getAdapter().clickListener;
        if (listener != null) {
            listener.onFilmClick(film);
        }
    }
}
