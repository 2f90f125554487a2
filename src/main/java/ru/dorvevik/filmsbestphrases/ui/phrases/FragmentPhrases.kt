/*
 * Shows one film's best phrases: the film arrives as a JSON string argument, is parsed in onCreate
 * into the view model, and drives the toolbar title, the poster path and a POST request for the
 * phrase list. The view model's LiveData values then feed the view, with message setting the
 * toolbar title and searchText loading the poster via Glide. Phrase results reach the view model
 * through PhrasesCallback. Found views are kept in viewCache, which is emptied on every start.
 */
package ru.dorvevik.filmsbestphrases.ui.phrases

import android.app.Application
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import app.model.Film
import app.net.PhrasesErrorListener
import app.net.PhrasesResponseListener
import app.net2.PostRequest
import app.ui.base.BaseFragment
import app.phrases.ui.PhrasesAdapter
import app.phrases.ui.PhrasesCallback
import app.phrases.ui.PhrasesViewModel
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.google.android.material.appbar.CollapsingToolbarLayout
import com.shared.text.builder.StringConcat
import app.util.UiUtils
import ru.dorvevik.filmsbestphrases.App
import ru.dorvevik.filmsbestphrases.R

class FragmentPhrases : BaseFragment<PhrasesViewModel>() {
	/**
	 * Filled lazily by loadPoster; emptied on start so the next lookup is done against the current
	 * view tree.
	 */
	var viewCache: HashMap<Int, View?>? = null

	override fun onAfterStart() {
		viewCache?.clear()
	}

	override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
		return inflater.inflate(R.layout.fragment_phrases_layout, container, false).apply {
			val collapsingToolbar = findViewById<CollapsingToolbarLayout>(R.id.collapsing_toolbar)
			val toolbar = findViewById<Toolbar>(R.id.toolbar)
			if (collapsingToolbar != null) {
				collapsingToolbar.setExpandedTitleTextAppearance(R.style.ExpandedAppBar)
			}
			if (collapsingToolbar != null) {
				collapsingToolbar.setCollapsedTitleTextAppearance(R.style.CollapsedAppBar)
			}
			// Bound to the view lifecycle, so title updates stop when the view is destroyed.
			viewModel.message.observe(viewLifecycleOwner, ToolbarTitleObserver(toolbar))
			toolbar.navigationIcon = UiUtils.getDrawable(R.drawable.ic_arrow_left)
			toolbar.setNavigationOnClickListener {
				viewModel.goBack()
			}
		}
	}

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)
		adapter = PhrasesAdapter()
		contentContainer = view.findViewById(R.id.loading_bar)
		(view.findViewById<View>(R.id.list_phrases) as RecyclerView).adapter = adapter
		// Each searchText value, the poster path set in onCreate, triggers a poster load.
		viewModel.searchText.observe(viewLifecycleOwner, Observer { loadPoster(it) })
	}

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		viewModel.run {
			// Null when there is no "film" argument; the title, poster path and id then all come
			// out null.
			selectedFilm.value = arguments?.getString("film")?.let {
				App.json.parse(Film.FilmSerializer.instance, it) as Film
			}
			// A tablet in landscape takes the vertical poster; a phone, or a tablet in portrait,
			// takes the horizontal one.
			searchText.value = StringConcat.build(StringBuilder(), "assets/phrases/") + 
					if (UiUtils.isTablet(getApplication<Application>()) && getApplication<Application>().resources.getBoolean(R.bool.isLandscape)) selectedFilm.value?.posters?.vertical 
					else selectedFilm.value?.posters?.horizontal
			message.value = selectedFilm.value?.name
			if (repository != null) {
				val callback = PhrasesCallback(this)
				// Without a film id, the callback gets an empty list at once and no request is
				// sent.
				val filmId = selectedFilm.value?.id ?: let { callback.onPhrases(arrayListOf()); return@run }
				val values = HashMap<String, String>().apply {
					// Sends "1" only in debug builds, an empty string otherwise.
					put("debug", if (UiUtils.isDebug()) "1" else "")
					put("film_id", filmId.toString())
				}
				App.requestQueue.add(PostRequest(StringConcat.build(StringBuilder(), "phrases.php"), values, 
						PhrasesResponseListener(callback), PhrasesErrorListener(callback)))
			}
		}
	}

	override fun onStart() {
		super.onStart()
		viewCache?.clear()
	}
	
	class ToolbarTitleObserver(private val toolbar: Toolbar) : Observer<String> {
		override fun onChanged(t: String?) {
			toolbar.title = t
		}
	}

	companion object {
		// The poster view lookup is cached in viewCache, created on first use
		@JvmStatic
		fun FragmentPhrases.loadPoster(url: String?) {
			val bitmap = Glide.with(App.getAppContext()).load(url)
					.apply(RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL))
			// The cache is created on the first call and stored in the field for later calls.
			val cache = viewCache ?: HashMap<Int, View?>().also { viewCache = it }
			var poster = cache[R.id.poster]
			// The lookup needs the fragment's view; while view is null, nothing is found or
			// cached.
			if (poster == null) {
				val root = view
				if (root != null) {
					poster = root.findViewById(R.id.poster)
					cache[R.id.poster] = poster
				}
			}
			bitmap.into(poster as AppCompatImageView)
		}
	}
}
