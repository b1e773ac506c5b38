/*
 * Static setters for data binding: two copy nullable text into a TextView, and one ties a
 * ScrollArrowView to a list's scrolling.
 */
package common.utils

import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.meldatro.apps.volleyballboard.view.ScrollArrowView

object BindingAdapters {
    @JvmStatic
    fun setThemeName(view: TextView, themeName: String?) {
        view.text = themeName
    }

    @JvmStatic
    fun setToolbarTitle(view: TextView, title: String?) {
        view.text = title
    }

    @JvmStatic
    fun bindScrollArrow(arrow: ScrollArrowView, list: RecyclerView) {
        arrow.follow(list)
    }
}
