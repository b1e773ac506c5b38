/*
 * Holds the theme palette as name-and-colour pairs and the chosen index, which is mirrored in the
 * THEME_COLOR_INDEX preference. Until load() runs, the index is 0, so the getters return the first
 * pair.
 */
package helper

import android.content.Context
import common.utils.AppUtils

/** The theme colours that the toolbars take, and the one the user chose. */
class ThemeHelper {
    companion object {
        val themeColors = listOf(
            "Blue" to 0xFF1E88E5.toInt(), "Indigo" to 0xFF3949AB.toInt(), "Purple" to 0xFF8E24AA.toInt(),
            "Pink" to 0xFFD81B60.toInt(), "Red" to 0xFFE53935.toInt(), "Orange" to 0xFFEF6C00.toInt(),
            "Brown" to 0xFF6D4C41.toInt(), "Green" to 0xFF43A047.toInt(), "Teal" to 0xFF00897B.toInt(),
            "Cyan" to 0xFF0097A7.toInt(), "Grey" to 0xFF616161.toInt(), "Black" to 0xFF212121.toInt()
        )

        private var themeIndex = 0

        /** Reads the chosen theme. */
        fun load(context: Context?) {
            themeIndex = AppUtils.getIntPref(context, "THEME_COLOR_INDEX", 0)
        }

        fun setTheme(context: Context?, index: Int) {
            themeIndex = index
            AppUtils.putIntPref(context, "THEME_COLOR_INDEX", index)
        }

        /**
         * Both getters index themeColors with the held index, so that index must lie in 0 until
         * themeColors.size.
         */
        fun getThemeColor(): Int = themeColors[themeIndex].second

        fun getThemeName(): String = themeColors[themeIndex].first
    }
}
