/*
 * A single observer class that routes a Boolean LiveData value to one of FragmentSearch's
 * visibility helpers chosen by kind: 0 the loading bar, 1 the nothing-found text, 2 the
 * enter-search hint.
 */
package ru.dorvevik.filmsbestphrases.ui.search;

import androidx.lifecycle.Observer;

public final class SearchObserver<T> implements Observer {
    public final int kind;
    /**
     * Held as Object and cast to FragmentSearch on each change, so any other object fails with a
     * ClassCastException.
     */
    public final Object fragment;

    public SearchObserver(int i, Object obj) {
        this.kind = i;
        this.fragment = obj;
    }

    @Override
    public final void onChanged(Object t) {
        int i = this.kind;
        if (i != 0) {
            if (i == 1) {
                Boolean bool = (Boolean) t;
                FragmentSearch fragment = (FragmentSearch) this.fragment;
                FragmentSearch.setNothingFoundVisible(fragment, bool.booleanValue());
            } else if (i != 2) {
                // Any other kind throws a NullPointerException, since throwing null does so in
                // Java.
                throw null;
            } else {
                Boolean bool2 = (Boolean) t;
                FragmentSearch fragment2 = (FragmentSearch) this.fragment;
                FragmentSearch.setEnterSearchVisible(fragment2, bool2.booleanValue());
            }
        } else {
            Boolean bool3 = (Boolean) t;
            FragmentSearch fragment3 = (FragmentSearch) this.fragment;
            FragmentSearch.setLoadingVisible(fragment3, bool3.booleanValue());
        }
    }
}
