package prefs

import android.content.Context
import android.widget.ImageView
import common.utils.AppUtils

/**
 * The drawing tools' settings, kept beside the app's other preferences.
 */
object Preferences {

    /** The tools' keys that clear() removes; board content, board style and purchases stay. */
    private val DRAW_TOOL_KEYS = arrayOf(
        "DRAW_WIDTH", "DRAW_OPACITY", "DRAW_LINE_TYPE", "DRAW_PALETTE_COLOR_INDEX", "DRAW_PALETTE_CUSTOM_COLOR"
    )

    fun getInt(context: Context?, key: String, defaultValue: Int): Int = AppUtils.getIntPref(context, key, defaultValue)

    fun setInt(context: Context?, key: String, value: Int) = AppUtils.putIntPref(context, key, value)

    fun getFloat(context: Context?, key: String, defaultValue: Float): Float = AppUtils.getFloatPref(context, key, defaultValue)

    fun setFloat(context: Context?, key: String, value: Float) = AppUtils.putFloatPref(context, key, value)

    /** Brings back the tools' defaults: stroke 10, opacity 100, solid line, palette 0, white custom colour. */
    fun clear(context: Context?) = remove(context, *DRAW_TOOL_KEYS)

    /** Removes the keys, so that their readers get their defaults again. */
    fun remove(context: Context?, vararg keys: String) {
        val editor = context?.getSharedPreferences("com.meldatro.apps.volleyballboard", Context.MODE_PRIVATE)?.edit() ?: return
        keys.forEach { editor.remove(it) }
        editor.commit()
    }

    /** Shows the colour on a swatch image. */
    fun setImageColor(view: ImageView, color: Int) {
        view.setColorFilter(color)
    }
}
