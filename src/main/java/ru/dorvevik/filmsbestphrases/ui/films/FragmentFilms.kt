/*
 * Shows the films list screen. It inflates a layout with its own toolbar and fills a RecyclerView
 * from the view model's films LiveData. The search menu item and two floating buttons each send a
 * stat event when tracking is enabled, then navigate through the view model's navigator. If no
 * navigator is set, they do nothing. Loading starts only after the observer is attached, so
 * results from loadGroups reach the adapter.
 */
package ru.dorvevik.filmsbestphrases.ui.films

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import app.ui.base.BaseFragment
import app.films.ui.FilmsAdapter
import app.films.ui.FilmsViewModel
import com.google.android.material.floatingactionbutton.FloatingActionButton
import ru.dorvevik.filmsbestphrases.App
import ru.dorvevik.filmsbestphrases.R

class FragmentFilms : BaseFragment<FilmsViewModel>() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        val root = inflater.inflate(R.layout.fragment_films_layout, container, false)
        val toolbar = root.findViewById<Toolbar>(R.id.toolbar)
        (activity as AppCompatActivity).setSupportActionBar(toolbar)
        // Without this call, onCreateOptionsMenu is never invoked and the search item does not
        // appear.
        setHasOptionsMenu(true)
        return root
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.film_menu, menu)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val adapter = FilmsAdapter()
        // Film taps go straight to the view model's listener. The fragment does not handle them
        // itself.
        adapter.clickListener = viewModel.filmClickListener
        requireView().findViewById<RecyclerView>(R.id.list_films).adapter = adapter
        contentContainer = view.findViewById(R.id.loading_bar)
        viewModel.films.observe(viewLifecycleOwner, ListObserver(adapter))

        view.findViewById<FloatingActionButton>(R.id.request_fab).setOnClickListener(StatButtonListener(0, this))
        view.findViewById<FloatingActionButton>(R.id.favorite_fab).setOnClickListener(StatButtonListener(1, this))

        viewModel.loadGroups()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.action_search -> {
                val viewModel = viewModel
                val statsSender = App.statsTracker
                if (statsSender.enabled) {
                    statsSender.sendStat(mapOf("stat_type" to "pushSearchBtn"))
                }
                viewModel.navigator?.navigate(R.id.navSearch, null)
            }
        }
        // Returns true for every item, not only search, so each selection is reported as handled.
        return true
    }

    /**
     * kind picks the button: 0 opens the request screen and 1 opens favorites. Any other value
     * does nothing.
     */
    private class StatButtonListener internal constructor(private val kind: Int, private val fragment: FragmentFilms) : View.OnClickListener {
        override fun onClick(v: View) {
            when (kind) {
                0 -> {
                    val viewModel = fragment.viewModel
                    val statsSender = App.statsTracker
                    if (statsSender.enabled) {
                        statsSender.sendStat(mapOf("stat_type" to "pushRequestBtn"))
                    }
                    viewModel.navigator?.navigate(R.id.navRequest, null)
                }
                1 -> {
                    val viewModel = fragment.viewModel
                    val statsSender = App.statsTracker
                    if (statsSender.enabled) {
                        statsSender.sendStat(mapOf("stat_type" to "pushFavBtn"))
                    }
                    viewModel.navigator?.navigate(R.id.navFavorite, null)
                }
            }
        }
    }

    private class ListObserver<T> internal constructor(private val adapter: FilmsAdapter) : Observer<T> {
        /**
         * Each emission replaces the whole adapter list, and a null value leaves the list empty.
         * The cast is unchecked, so elements are not type-checked here.
         */
        override fun onChanged(pos: T) {
            @Suppress("UNCHECKED_CAST")
            val films = pos as List<Nothing>?
            adapter.films.clear()
            if (films != null) adapter.films.addAll(films)
            adapter.notifyDataSetChanged()
        }
    }
}
