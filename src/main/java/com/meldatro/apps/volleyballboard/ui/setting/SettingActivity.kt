/*
 * Reads and writes preferences directly through AppUtils. Each change is stored first, and then
 * showSettings redraws every control from the stored values, so the views keep no state of their
 * own. onResume runs after onCreate, so the first drawing happens there too. Colours come from a
 * MaterialDialog chooser over a fixed palette, and booleans are flipped in place. The reset
 * removes the keys so that every getter's default applies again.
 */
package com.meldatro.apps.volleyballboard.ui.setting

import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.view.View
import androidx.core.content.ContextCompat
import app.databinding.SettingBindingImpl
import base.BaseActivity
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.color.colorChooser
import com.meldatro.apps.volleyballboard.R
import com.meldatro.apps.volleyballboard.ui.webview.WebViewActivity
import com.meldatro.apps.volleyballboard.view.BoardTouchView
import common.utils.AppUtils
import prefs.Preferences
import viewmodel.SettingViewModel

/**
 * The settings: the board's colour and style, the teams' colours and numbers, keeping the
 * screen on, the theme, and links out. SettingBindingImpl calls the onClick handlers.
 */
class SettingActivity : BaseActivity<SettingBindingImpl, SettingViewModel>(R.layout.setting, SettingViewModel::class) {

    override fun onCreated(savedInstanceState: Bundle?) {
        // Set once through the view model; the binding shows it from there.
        viewModel.setTitle(getString(R.string.setting_title))
    }

    /** Also runs back from the theme screen, so the theme's name and colour show. */
    override fun onResume() {
        super.onResume()
        initToolbar(binding?.toolbar)
        // Marks the binding dirty so its next pass redraws the title and other bound values.
        binding?.invalidateAll()
        showSettings()
    }

    private fun teamColor(key: String, defaultColor: Int) = AppUtils.getIntPref(this, key, defaultColor)

    private fun showSettings() {
        // Does nothing when the layout has no binding.
        val b = binding ?: return
        val boardColor = AppUtils.getIntPref(this, "BOARD_BACKGROUND_COLOR", ContextCompat.getColor(this, R.color.board_background))
        val style = AppUtils.getIntPref(this, "GROUND_STYLE_TYPE", 0)
        // Preview i gets ground style i, so the five previews show styles 0 to 4, all on the same
        // board colour.
        listOf(b.boardView1, b.boardView2, b.boardView3, b.boardView4, b.boardView5).forEachIndexed { i, view ->
            view.setBackgroundColor(boardColor)
            view.setGroundStyleType(i)
        }
        // Only the marker whose index equals the stored style is visible. For example, style 2
        // shows the third image, while a stored -1 shows none.
        listOf(b.boardStyleImage1, b.boardStyleImage2, b.boardStyleImage3, b.boardStyleImage4, b.boardStyleImage5).forEachIndexed { i, image ->
            image.visibility = if (i == style) View.VISIBLE else View.INVISIBLE
        }
        val teamAColor = teamColor("TEAM_A_COLOR", BoardTouchView.DEFAULT_TEAM_A_COLOR)
        Preferences.setImageColor(b.teamAImage, teamAColor)
        Preferences.setImageColor(b.teamBImage, teamColor("TEAM_B_COLOR", BoardTouchView.DEFAULT_TEAM_B_COLOR))
        // The player preview uses team A's colour with the number colour.
        b.playerView.setColors(teamAColor, teamColor("PLAYER_NUMBER_COLOR", BoardTouchView.DEFAULT_NUMBER_COLOR))
        b.playerSwitch.isChecked = AppUtils.getBooleanPref(this, "PLAYER_NUMBER_VISIBLE", true)
        b.optionSwitch.isChecked = AppUtils.getBooleanPref(this, "KEEP_SCREEN_ON", false)
    }

    /** A colour chooser whose choice is saved under the key. */
    private fun chooseColor(title: String, key: String, defaultColor: Int) {
        val dialog = MaterialDialog(this)
        dialog.title(text = title)
        // The chooser opens on the stored colour, or on the default if none is stored. A choice is
        // saved and then redrawn.
        dialog.colorChooser(CHOOSER_COLORS, initialSelection = AppUtils.getIntPref(this, key, defaultColor)) { _, color ->
            AppUtils.putIntPref(this, key, color)
            showSettings()
        }
        dialog.positiveButton(android.R.string.ok)
        dialog.negativeButton(android.R.string.cancel)
        dialog.show()
    }

    private fun toggle(key: String, defaultValue: Boolean) {
        // Writes the negation of the current value. For example, an unset KEEP_SCREEN_ON reads as
        // false, so true is stored.
        AppUtils.putBooleanPref(this, key, !AppUtils.getBooleanPref(this, key, defaultValue))
        showSettings()
    }

    fun onClickRest(view: View) {
        // Removing the keys lets each getter in showSettings fall back to its default.
        Preferences.remove(
            this, "BOARD_BACKGROUND_COLOR", "GROUND_STYLE_TYPE", "TEAM_A_COLOR", "TEAM_B_COLOR",
            "PLAYER_NUMBER_COLOR", "PLAYER_NUMBER_VISIBLE", "KEEP_SCREEN_ON"
        )
        showSettings()
    }

    fun onClickBoardBgColor(view: View) =
        chooseColor("Board colour", "BOARD_BACKGROUND_COLOR", ContextCompat.getColor(this, R.color.board_background))

    fun onClickBoardStyle(view: View) {
        val b = binding ?: return
        // indexOf gives 0 to 4 for the five style layouts. A view outside the list gives -1, which
        // is stored and then matches no marker.
        val style = listOf(b.boardStyleLayout1, b.boardStyleLayout2, b.boardStyleLayout3, b.boardStyleLayout4, b.boardStyleLayout5).indexOf(view)
        AppUtils.putIntPref(this, "GROUND_STYLE_TYPE", style)
        showSettings()
    }

    fun onClickPlayerThemeColor(view: View) =
        chooseColor("Number colour", "PLAYER_NUMBER_COLOR", BoardTouchView.DEFAULT_NUMBER_COLOR)

    fun onClickPlayerNameView(view: View) = toggle("PLAYER_NUMBER_VISIBLE", true)

    /** Swaps the two teams' colours. */
    fun onClickSwitch(view: View) {
        // Team A's colour is read before it is overwritten. With neither key set, A receives B's
        // default and B receives A's default.
        val teamAColor = teamColor("TEAM_A_COLOR", BoardTouchView.DEFAULT_TEAM_A_COLOR)
        AppUtils.putIntPref(this, "TEAM_A_COLOR", teamColor("TEAM_B_COLOR", BoardTouchView.DEFAULT_TEAM_B_COLOR))
        AppUtils.putIntPref(this, "TEAM_B_COLOR", teamAColor)
        showSettings()
    }

    fun onClickTeamAPlayerColor(view: View) = chooseColor("Team A colour", "TEAM_A_COLOR", BoardTouchView.DEFAULT_TEAM_A_COLOR)

    fun onClickTeamBPlayerColor(view: View) = chooseColor("Team B colour", "TEAM_B_COLOR", BoardTouchView.DEFAULT_TEAM_B_COLOR)

    fun onClickKeepScreenOn(view: View) = toggle("KEEP_SCREEN_ON", false)

    fun onClickTheme(view: View) {
        startActivity(Intent(this, ThemeColorSettingActivity::class.java))
    }

    fun onClickLanguageSettings(view: View) {
        // From API 33, this opens the per-app language page for this package. Earlier versions
        // open the system locale settings.
        val action = if (Build.VERSION.SDK_INT >= 33) Settings.ACTION_APP_LOCALE_SETTINGS else Settings.ACTION_LOCALE_SETTINGS
        startActivity(Intent(action, Uri.fromParts("package", packageName, null)))
    }

    fun onClickMoreApps(view: View) = AppUtils.openMarket(this, true)

    fun onClickRating(view: View) = AppUtils.openMarket(this)

    fun onClickShare(view: View) {
        val intent = Intent(Intent.ACTION_SEND)
        intent.type = "text/plain"
        intent.putExtra(Intent.EXTRA_TEXT, getString(R.string.share_app_text))
        // Passing null gives the chooser no title.
        startActivity(Intent.createChooser(intent, null))
    }

    fun onClickSendEmail(view: View) {
        // ACTION_SENDTO with a mailto: URI limits the targets to email apps.
        startActivity(Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + getString(R.string.support_email))))
    }

    fun onClickBlog(view: View) = WebViewActivity.start(this, getString(R.string.blog_url))

    fun onClickPrivacyPolicy(view: View) = WebViewActivity.start(this, getString(R.string.privacy_policy_url))

    private companion object {
        // The palette includes both team defaults, so a team's default colour can be chosen again
        // after a change.
        val CHOOSER_COLORS = intArrayOf(
            Color.BLACK, Color.WHITE, Color.RED, Color.BLUE, Color.GREEN, Color.YELLOW, Color.CYAN,
            Color.MAGENTA, Color.GRAY, BoardTouchView.DEFAULT_TEAM_A_COLOR, BoardTouchView.DEFAULT_TEAM_B_COLOR, 0xFF2E7D32.toInt(), 0xFFFF9800.toInt()
        )
    }
}
