/*
 * Static binding adapter that copies a nullable string into a TextView.
 */
package adapters

import android.widget.TextView

object TextBindings {
    @JvmStatic
    fun setText(view: TextView, text: String?) {
        view.text = text
    }
}
