/*
 * Base for fragments that show a phrase list: it builds the view model from the subclass's type
 * argument and wires the view model's live data into the PhrasesAdapter. It also holds one pending
 * storage-permission callback. All observers are bound to the view lifecycle, and each does
 * nothing while adapter is null.
 */
package app.ui.base

import android.Manifest
import android.content.pm.PackageManager
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.findNavController
import app.phrase.permission.PermissionDialogFragment
import app.phrases.ui.PhrasePresenter
import app.phrases.ui.PhrasesAdapter
import java.lang.reflect.ParameterizedType

abstract class BaseFragment<T : PhraseViewModelBase> : Fragment() {

    /**
     * Lazy, so the reflective lookup runs on first access in onViewCreated; the model is scoped to
     * this fragment.
     */
    private val viewModelLazy = lazy { ViewModelProvider(this).get(getViewModelClass<T>(this)) as T }
    protected val viewModel: T
        get() = viewModelLazy.value

    @JvmField protected var adapter: PhrasesAdapter? = null
    protected var contentContainer: ViewGroup? = null
    protected var permissionCallback: PhrasePresenter.PhraseCallback.PermissionCallback? = null

    open fun onAfterStart() {}

    override fun onStart() {
        super.onStart()
        onAfterStart()
    }

    companion object {
        @JvmStatic
        fun requestStoragePermission(fragment: BaseFragment<*>) {
            val array = arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE)
            // Request code 100 must match the check in onRequestPermissionsResult.
            fragment.requestPermissions(array, 100)
        }

        // The view model class is the first type argument of the concrete fragment's superclass
        @JvmStatic
        @Suppress("UNCHECKED_CAST")
        fun <T> getViewModelClass(fragment: BaseFragment<*>): Class<T> {
            // Works only when the concrete class extends BaseFragment directly with a fixed type,
            // e.g. class ListFragment : BaseFragment<ListViewModel>(); otherwise the casts throw.
            val type = fragment::class.java.genericSuperclass
            return (type as ParameterizedType).actualTypeArguments[0] as Class<T>
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        if (requestCode == 100) {
            // An empty result, as when the request is interrupted, counts as a denial.
            if (grantResults.isNotEmpty() && grantResults.first() == PackageManager.PERMISSION_GRANTED) {
                permissionCallback?.onPermissionGranted()
            } else {
                permissionCallback?.onPermissionDenied()
            }
            // Cleared so that each stored callback answers at most one result.
            permissionCallback = null
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        viewModel.navigator = view.findNavController()
        viewModel.playerHolder.observe(viewLifecycleOwner, Observer {
            adapter?.listener = it
        })
        viewModel.soundStatus.observe(viewLifecycleOwner, Observer { status ->
            adapter?.also {
                it.playStatus = status
                // Only the row whose id matches the status is redrawn; if no row matches, nothing
                // changes.
                it.phrases.find { phrase -> phrase.id == status.phraseId }?.let { phrase ->
                    with(it.phrases.indexOf(phrase)) {
                        it.notifyItemRangeChanged(this, 1)
                    }
                }
            }
        })
        viewModel.visibility.observe(viewLifecycleOwner, Observer {
            contentContainer?.visibility = it
        })
        viewModel.selectedPhrase.observe(viewLifecycleOwner, Observer {
            adapter?.also { adapter ->
                val index = adapter.phrases.indexOf(it)
                adapter.loadFavorites()
                adapter.notifyItemRangeChanged(index, 1)
            }
        })
        viewModel.phrases.observe(viewLifecycleOwner, Observer {
            adapter?.also { adapter ->
                adapter.phrases.clear()
                adapter.phrases.addAll(it)
                adapter.notifyDataSetChanged()
            }
        })
        viewModel.callbackStatus.observe(viewLifecycleOwner, Observer {
            // Stored so that the later permission result in onRequestPermissionsResult can reach
            // it.
            permissionCallback = it
            with(PermissionDialogFragment()) {
                listener = DialogPermissionListener(this@BaseFragment)
                show(this@BaseFragment.parentFragmentManager, "Dialog")
            }
        })
    }
}
