/*
 * In onCreateView, inflates the layout without attaching it, asks DataBinderMapper for its
 * binding, and hands that binding this fragment and the activity-scoped view model. The subclass's
 * onViewCreated(Bundle?) runs next, and only then are queued bindings run at once. binding is null
 * outside the view's lifetime, and throughout for a layout that has no binding class. The
 * toolbar's navigation button reaches the host only through the listener given to
 * setBaseFragmentListener.
 */
package base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import binding.DataBinderMapper
import binding.ViewHolder
import com.meldatro.apps.volleyballboard.custom.toolbar.CustomToolbar
import helper.ThemeHelper
import kotlin.reflect.KClass

/**
 * Base of the app's fragments: inflates the layout, binds it with this fragment (variable 3)
 * and the activity's view model (variable 6), then calls onViewCreated(Bundle?).
 */
abstract class BaseFragment<B : ViewHolder, VM : ViewModel>(
    private val layoutId: Int,
    private val viewModelClass: KClass<VM>
) : Fragment() {

    interface BaseFragmentListener {
        fun onBackPressed()
    }

    /**
     * Set in onCreateView and cleared in onDestroyView. Check it for null before use.
     */
    var binding: B? = null

    /** Shared with the activity, so both see the same state. */
    val viewModel: VM by lazy { ViewModelProvider(requireActivity()).get(viewModelClass.java) }

    /**
     * Null when the host activity is not a BaseActivity.
     */
    val baseActivity: BaseActivity<*, *>?
        get() = activity as? BaseActivity<*, *>

    private var baseFragmentListener: BaseFragmentListener? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // With attachToRoot false, the container only supplies layout params; the fragment manager
        // attaches the view itself.
        val root = inflater.inflate(layoutId, container, false)
        @Suppress("UNCHECKED_CAST")
        binding = DataBinderMapper.bind(root, layoutId) as B?
        binding?.lifecycleOwner = viewLifecycleOwner
        // A binding that does not accept an id returns false and ignores the value.
        binding?.setVariable(DataBinderMapper.FRAGMENT, this)
        // Reading viewModel here runs the lazy lookup. requireActivity succeeds because the
        // fragment is attached by the time onCreateView runs.
        binding?.setVariable(DataBinderMapper.VIEW_MODEL, viewModel)
        return root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Subclass setup runs before executePendingBindings, so values it sets appear in this pass
        // instead of on the next frame.
        onViewCreated(savedInstanceState)
        binding?.executePendingBindings()
    }

    abstract fun onViewCreated(savedInstanceState: Bundle?)

    override fun onDestroyView() {
        super.onDestroyView()
        // The fragment can outlive its view, so the binding is dropped to stop holding destroyed
        // views.
        binding = null
    }

    /** Applies the theme colour; the toolbar's navigation button calls the listener. */
    fun initToolbar(toolbar: CustomToolbar?) {
        toolbar?.setBackgroundColor(ThemeHelper.getThemeColor())
        // If no listener was set, a tap on the navigation button does nothing.
        toolbar?.setNavigationOnClickListener { baseFragmentListener?.onBackPressed() }
    }

    fun setBaseFragmentListener(listener: BaseFragmentListener) {
        baseFragmentListener = listener
    }
}
