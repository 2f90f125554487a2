/*
 * Shows the favorite phrases screen: onCreateView inflates the layout and wires the toolbar's back
 * arrow to the view model's goBack, and onViewCreated attaches a new PhrasesAdapter to the list
 * and observes the view model's phrases. Each phrase update becomes an empty or non-empty flag
 * that switches between the list and an empty-list message. Later view lookups go through
 * findCachedViewById, whose map is cleared in onAfterStart and onDestroyView so views from a
 * destroyed hierarchy are not handed out after recreation.
 */
package ru.dorvevik.filmsbestphrases.ui.favorite;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import app.films.core.ViewIds;
import app.ui.base.BaseFragment;
import app.phrase.favorite.FavoritePhrasesViewModel;
import app.phrases.ui.PhrasesAdapter;

import androidx.lifecycle.Observer;

import app.util.UiUtils;

import java.util.HashMap;
import java.util.List;

import ru.dorvevik.filmsbestphrases.R;

public final class FavoriteFragment extends BaseFragment<FavoritePhrasesViewModel> {
    /**
     * Created lazily by findCachedViewById; keys are view ids and values the views found under
     * getView().
     */
    public HashMap viewCache;

    @Override
    public void onAfterStart() {
        HashMap hashMap = viewCache;
        if (hashMap != null) {
            hashMap.clear();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_favorite_layout, container, false);
        Toolbar toolbar = view.findViewById(R.id.toolbar);
        toolbar.setNavigationIcon(UiUtils.getDrawable(R.drawable.ic_arrow_left));
        toolbar.setNavigationOnClickListener(v -> getViewModel().goBack());
        toolbar.setTitle("Избранные фразы");
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        adapter = new PhrasesAdapter();
        RecyclerView recyclerView = view.findViewById(R.id.list_favorite);
        recyclerView.setAdapter(adapter);

        // Bound to the view lifecycle owner, so updates arrive only while this view hierarchy
        // exists.
        getViewModel().phrases.observe(getViewLifecycleOwner(), new Observer() {

            @Override
            public void onChanged(Object o) {
                List it = (List) o;
                updateEmptyState(FavoriteFragment.this, it.isEmpty());
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        HashMap hashMap = viewCache;
        if (hashMap != null) {
            hashMap.clear();
        }
    }

    public View findCachedViewById(int i) {
        if (viewCache == null) {
            viewCache = new HashMap();
        }
        // A miss, including an id stored with a null view, triggers a fresh findViewById; if the
        // fragment has no view, null is returned and nothing is cached.
        View view = (View) viewCache.get(i);
        if (view == null) {
            View view2 = getView();
            if (view2 == null) {
                return null;
            }
            view = view2.findViewById(i);
            viewCache.put(i, view);
        }
        return view;
    }

    public static final void updateEmptyState(FavoriteFragment fragment, boolean isEmpty) {
        // Visibility 8 is View.GONE and 0 is View.VISIBLE: an empty list hides the RecyclerView
        // and shows the empty-list text, and a non-empty list does the reverse.
        if (isEmpty) {
            RecyclerView list_favorite = (RecyclerView) fragment.findCachedViewById(ViewIds.list_favorite);
            list_favorite.setVisibility(8);
            TextView text_empty_list = (TextView) fragment.findCachedViewById(ViewIds.text_empty_list);
            text_empty_list.setVisibility(0);
            return;
        }
        RecyclerView list_favorite2 = (RecyclerView) fragment.findCachedViewById(ViewIds.list_favorite);
        list_favorite2.setVisibility(0);
        TextView text_empty_list2 = (TextView) fragment.findCachedViewById(ViewIds.text_empty_list);
        text_empty_list2.setVisibility(8);
    }

}
