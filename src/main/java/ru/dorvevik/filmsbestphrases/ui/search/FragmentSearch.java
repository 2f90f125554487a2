/*
 * Search screen that queries phrases as the user types. onViewCreated puts a PhrasesAdapter on the
 * result list, shows or hides the soft keyboard on focus changes, and debounces edits through
 * handler: each edit cancels the pending searchRunnable and schedules a new one. When it fires,
 * the runnable updates the view model's LiveData flags and, for non-empty text, posts a search
 * request. Four observers turn those values back into the screen: three SearchObserver instances
 * for loading, nothing-found and the enter-search hint, and one inline observer for the list
 * visibility and the adapter's searchString.
 */
package ru.dorvevik.filmsbestphrases.ui.search;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import app.films.core.ViewIds;
import app.net2.PostRequest;
import app.net.FallbackErrorListener;
import app.net.NullablePhraseListener;
import app.net.StatsSender;
import app.ui.base.BaseFragment;
import app.phrases.ui.PhrasesAdapter;
import app.ui.search.SearchCallback;
import app.ui.search.SearchViewModel;

import androidx.lifecycle.Observer;

import app.util.UiUtils;

import com.shared.text.builder.StringConcat;

import java.util.HashMap;
import java.util.Map;

import kotlin.Pair;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;

import ru.dorvevik.filmsbestphrases.App;
import ru.dorvevik.filmsbestphrases.R;

public final class FragmentSearch extends BaseFragment<SearchViewModel> {
    /**
     * Id-to-view cache for findCachedViewById; emptied in onAfterStart and onDestroyView.
     */
    public HashMap viewCache;

    /**
     * Milliseconds of typing pause before a search runs; for example, keys at 0, 300 and 500 ms
     * cancel the first two runnables, and one search starts at 1200 ms.
     */
    public final long debounceDelay = 700;
    /**
     * Created with no Looper argument, so it posts to the thread that built the fragment, where
     * the runnable can call LiveData.setValue, which must run on the main thread.
     */
    public final Handler handler = new Handler();
    /**
     * The single pending search, kept so the next edit can remove it before scheduling a
     * replacement.
     */
    public Runnable searchRunnable;

    @Override
    public void onAfterStart() {
        HashMap hashMap = viewCache;
        if (hashMap != null) {
            hashMap.clear();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_search_layout, container, false);
        Toolbar toolbar = view.findViewById(R.id.toolbar);

        toolbar.setNavigationIcon(UiUtils.getDrawable(R.drawable.ic_arrow_left));
        toolbar.setNavigationOnClickListener(v -> getViewModel().goBack());

        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        adapter = new PhrasesAdapter();
        RecyclerView recyclerView = (RecyclerView) findCachedViewById(ViewIds.list_search);
        recyclerView.setAdapter(adapter);

        Context context = getContext();
        // "input_method" is the input method service name; with no context the manager stays null
        // and both keyboard calls below are skipped.
        final InputMethodManager imager = (InputMethodManager) (context != null ? context.getSystemService("input_method") : null);

        EditText searchString = (EditText) findCachedViewById(ViewIds.search_string);
        searchString.setOnFocusChangeListener((view1, hasFocus) -> {
            if (hasFocus) {

                Context context1 = getContext();
                int paramBool = 0;
                if (context1 != null) {
                    Resources resources = context1.getResources();
                    Configuration configuration = resources.getConfiguration();
                    // A keyboard value of 1 (no hardware keys) gives 0 and any other value gives
                    // 1; with no context the flag stays 0, so the soft keyboard is still
                    // requested.
                    paramBool = Integer.valueOf(configuration.keyboard).intValue() != 1 ? 1 : 0;
                }
                // Show the soft keyboard unless a hardware keyboard is attached
                if (paramBool == 0) {
                    InputMethodManager m = imager;
                    if (m != null) {
                        m.showSoftInput((EditText) findCachedViewById(ViewIds.search_string), InputMethodManager.SHOW_FORCED);
                        return;
                    }
                    return;
                }
            }
            // Reached on focus loss and also on focus gain when a hardware keyboard is reported,
            // so in both cases any soft keyboard is hidden.
            InputMethodManager m = imager;
            if (m != null) {
                m.hideSoftInputFromWindow(view.getWindowToken(), 0);
            }

        });
        searchString.requestFocus();

        SearchViewModel viewModel = getViewModel();

        // Kind 0 drives the loading bar, 1 the nothing-found text and 2 the enter-search hint.
        viewModel.isLoading.observe(getViewLifecycleOwner(), new SearchObserver(0, this));
        viewModel.isEmptyResult.observe(getViewLifecycleOwner(), new SearchObserver(1, this));
        viewModel.showFilms.observe(getViewLifecycleOwner(), new SearchObserver(2, this));
        viewModel.queryText.observe(getViewLifecycleOwner(), new Observer() {
            @Override
            public void onChanged(Object o) {
                String it = (String) o;
                // An empty query hides the result list and any other text shows it; the adapter
                // receives the same query string.
                setListVisible(FragmentSearch.this, !(it.length() == 0));
                PhrasesAdapter adapter = FragmentSearch.this.adapter;
                if (adapter != null) {
                    adapter.searchString = it;
                }
            }
        });
        searchString.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence sequence, int start, int before, int count) {
                Runnable searchRunnable2 = searchRunnable;
                if (searchRunnable2 != null) {
                    handler.removeCallbacks(searchRunnable2);
                }
                searchRunnable = new Runnable() {
                    @Override
                    public final void run() {
                        SearchViewModel viewModel2 = getViewModel();
                        String text = String.valueOf(sequence);
                        // Clearing the field resets the screen without a network call: the film
                        // list is shown, there is no empty-result message, the query is empty
                        // (which hides the list) and there are no phrases.
                        if (text.length() == 0) {
                            viewModel2.showFilms.setValue(true);
                            viewModel2.isEmptyResult.setValue(false);
                            viewModel2.queryText.setValue("");
                            viewModel2.phrases.setValue(CollectionsKt.emptyList());
                            return;
                        }
                        // Hides the enter-search hint through the kind-2 observer.
                        viewModel2.showFilms.setValue(false);
                        StatsSender statsTracker = App.statsTracker;
                        // Each search text is reported as a searchString stat only when the
                        // tracker is enabled.
                        if (statsTracker.enabled) {
                            statsTracker.sendStat(MapsKt.mapOf(new Pair<>("stat_type", "searchString"), new Pair<>("id", text)));
                        }
                        // Flags are set before the request is queued, so the loading bar shows and
                        // any earlier nothing-found text hides while the request is pending.
                        viewModel2.isLoading.setValue(true);
                        viewModel2.isEmptyResult.setValue(false);
                        viewModel2.queryText.setValue(text);
                        if (viewModel2.repository != null) {
                            SearchCallback callback = new SearchCallback(viewModel2, text);
                            // Asks for the first 100 matches from offset 0; all values are sent as
                            // strings.
                            Map map = MapsKt.mapOf(
                                    new Pair<>("request", text),
                                    new Pair<>("limit", String.valueOf(100)),
                                    new Pair<>("offset", String.valueOf(0)));

                            // debug is "1" when UiUtils.isDebug() is true and an empty string
                            // otherwise.
                            map.put("debug", UiUtils.isDebug() ? "1" : "");

                            // The same SearchCallback, holding the view model and query, goes into
                            // both the success and the error listener wrappers.
                            PostRequest request = new PostRequest(StringConcat.build(new StringBuilder(), "search.php"), map,
                                    new NullablePhraseListener(callback),
                                    new FallbackErrorListener(callback));
                            App.Companion.getRequestQueue().add(request);
                        }
                    }
                };
                // Start the search only after typing pauses
                handler.postDelayed(searchRunnable, debounceDelay);
            }

            @Override
            public void beforeTextChanged(CharSequence sequence, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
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
        // A stored null counts as a miss and is looked up again; with no fragment view, null is
        // returned and nothing is cached.
        View view = (View) viewCache.get(i);
        if (view == null) {
            View viewById = getView();
            if (viewById == null) {
                return null;
            }
            view = viewById.findViewById(i);
            viewCache.put(i, view);
        }
        return view;
    }


    /**
     * Visibility 0 is View.VISIBLE and 8 is View.GONE; the three helpers below use the same
     * mapping.
     */
    public static final void setLoadingVisible(FragmentSearch fragment, boolean isVisible) {
        FrameLayout loading_bar = (FrameLayout) fragment.findCachedViewById(ViewIds.loading_bar);
        loading_bar.setVisibility((isVisible ? 0 : 8));
    }

    public static final void setListVisible(FragmentSearch fragment, boolean isVisible) {
        RecyclerView list_search = (RecyclerView) fragment.findCachedViewById(ViewIds.list_search);
        list_search.setVisibility((isVisible ? 0 : 8));
    }

    public static final void setEnterSearchVisible(FragmentSearch fragment, boolean isVisible) {
        TextView enter_search_string = (TextView) fragment.findCachedViewById(ViewIds.enter_search_string);
        enter_search_string.setVisibility((isVisible ? 0 : 8));
    }

    public static final void setNothingFoundVisible(FragmentSearch fragment, boolean isVisible) {
        TextView nothing_is_find = (TextView) fragment.findCachedViewById(ViewIds.nothing_is_find);
        nothing_is_find.setVisibility((isVisible ? 0 : 8));
    }
}
