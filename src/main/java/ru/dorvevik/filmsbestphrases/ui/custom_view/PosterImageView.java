/*
 * Image view for posters that adds no behavior of its own: the shorter constructors chain to the
 * three-argument one with a null attribute set and a zero default style, and onMeasure defers
 * entirely to the superclass.
 */
package ru.dorvevik.filmsbestphrases.ui.custom_view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

public final class PosterImageView extends AppCompatImageView {
    public PosterImageView(Context context) {
        this(context, null);
    }

    public PosterImageView(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public PosterImageView(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
