package base

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.graphics.drawable.DrawerArrowDrawable
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import binding.DataBinderMapper
import binding.ViewHolder
import com.meldatro.apps.volleyballboard.custom.toolbar.CustomToolbar
import helper.ThemeHelper
import kotlin.reflect.KClass

/**
 * Base of the app's activities: shows the layout, binds it to its binding class with this
 * activity (variable 1) and the view model (variable 6), then calls onCreated.
 */
abstract class BaseActivity<B : ViewHolder, VM : ViewModel>(
    private val layoutId: Int,
    private val viewModelClass: KClass<VM>
) : AppCompatActivity() {

    var binding: B? = null

    val viewModel: VM by lazy { ViewModelProvider(this).get(viewModelClass.java) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ThemeHelper.load(this)
        setContentView(layoutId)
        val root: View = findViewById<ViewGroup>(android.R.id.content).getChildAt(0)
        @Suppress("UNCHECKED_CAST")
        binding = DataBinderMapper.bind(root, layoutId) as B?
        binding?.lifecycleOwner = this
        binding?.setVariable(DataBinderMapper.ACTIVITY, this)
        binding?.setVariable(DataBinderMapper.VIEW_MODEL, viewModel)
        onCreated(savedInstanceState)
        binding?.executePendingBindings()
    }

    abstract fun onCreated(savedInstanceState: Bundle?)

    /** Applies the theme colour; the back arrow closes the screen. */
    fun initToolbar(toolbar: CustomToolbar?) {
        toolbar?.setBackgroundColor(ThemeHelper.getThemeColor())
        toolbar?.navigationIcon = DrawerArrowDrawable(this).apply { progress = 1f; color = -1 }
        toolbar?.setNavigationOnClickListener { finish() }
    }
}
