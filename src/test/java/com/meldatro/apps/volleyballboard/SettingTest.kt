/*
 * Checks the settings screen opened from the main activity, and what its choices change on the
 * main board once it closes. openSettings clicks the settings button, takes the intent started for
 * result, keeps it in request, and builds SettingActivity from it. back finishes that activity and
 * hands main a cancelled result for the same request, so within one test back must follow
 * openSettings. Other tests start SettingActivity on its own to check reset, the link intents, and
 * a click while no activity is bound.
 */
package com.meldatro.apps.volleyballboard

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.provider.Settings
import android.view.View
import android.view.WindowManager
import com.meldatro.apps.volleyballboard.ui.main.main.MainActivity
import com.meldatro.apps.volleyballboard.ui.setting.SettingActivity
import com.meldatro.apps.volleyballboard.ui.setting.ThemeColorSettingActivity
import com.meldatro.apps.volleyballboard.ui.webview.WebViewActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class SettingTest {

    /**
     * Set by openSettings and read by back. Being lateinit, it throws if back runs first.
     */
    private lateinit var request: Intent

    private fun openSettings(main: MainActivity): SettingActivity {
        main.click(R.id.settingButton)
        // nextStartedActivityForResult takes the recorded request off the shadow's queue, so each
        // settings click is read only once.
        request = shadowOf(main).nextStartedActivityForResult.intent
        return Robolectric.buildActivity(SettingActivity::class.java, request).setup().get()
    }

    private fun back(main: MainActivity, settings: SettingActivity) {
        settings.finish()
        // The result is cancelled with no data. The asserts that follow still expect main to show
        // the new settings.
        shadowOf(main).receiveResult(request, Activity.RESULT_CANCELED, null)
        idle(100)
    }

    @Test
    fun theScreenShowsItsTitleThemeNameAndVersion() {
        val binding = openSettings(launchMain()).binding!!
        assertEquals("Settings", binding.toolbarTitleText.text.toString())
        // These are the values expected when nothing was stored before; Robolectric starts each
        // test with fresh app state.
        assertEquals("Blue", binding.themeNameText.text.toString())
        assertEquals("ver 1.0.7", binding.versionText.text.toString())
    }

    @Test
    fun boardColourAndStyleShowOnTheMainBoardOnReturn() {
        val main = launchMain()
        val settings = openSettings(main)
        val binding = settings.binding!!
        // Choosing style 3 marks its image and hides the mark on style 1.
        binding.boardStyleLayout3.performClick()
        assertEquals(View.VISIBLE, binding.boardStyleImage3.visibility)
        assertEquals(View.INVISIBLE, binding.boardStyleImage1.visibility)
        binding.boardBgColorLayout.performClick()
        // The swatch at grid position 2 is expected to be Color.RED. The preview shows it at once,
        // and main's board layout shows it after back.
        latestDialog().apply { pickColor(2) }.confirm()
        assertEquals(Color.RED, (binding.boardView1.background as ColorDrawable).color)
        back(main, settings)
        val ui = main.ui
        assertEquals(Color.RED, (ui.boardLayout.background as ColorDrawable).color)
        // Samples the board view at half its width and 30% of its height; on a 400 by 800 view
        // that is pixel (200, 240). It expects that exact ARGB value for style 3.
        assertEquals(0xFFE8D4A2.toInt(), pixel(ui.boardView, ui.boardView.width / 2f, ui.boardView.height * 0.3f))
    }

    @Test
    fun teamColoursTheSwapAndNumbersReachThePlayers() {
        val main = launchMain()
        val settings = openSettings(main)
        val binding = settings.binding!!
        // Team A gets swatch 4, the teams are then switched, and the player theme colour gets
        // swatch 5.
        binding.teamAPlayerColorLayout.performClick()
        latestDialog().apply { pickColor(4) }.confirm()
        binding.switchTeamsText.performClick()
        binding.playerThemeColorLayout.performClick()
        latestDialog().apply { pickColor(5) }.confirm()
        // Scans every x along the preview's middle row for a pixel exactly equal to Color.YELLOW.
        assertTrue(picture(binding.playerView).let { p -> (0 until p.width).any { p.getPixel(it, p.height / 2) == Color.YELLOW } })
        binding.playerNameLayout.performClick()
        // Clicking the player name row must turn the player switch off.
        assertFalse(binding.playerSwitch.isChecked)
        back(main, settings)
        val view = main.ui.boardTouchView
        // After the switch, the first player of each team is sampled at its centre, its fractional
        // position times the view size. Team 0 must show the given ARGB value and team 1
        // Color.GREEN.
        val a1 = view.playerList.first { it.team == 0 }
        val b1 = view.playerList.first { it.team == 1 }
        assertEquals(0xFFB71C1C.toInt(), pixel(view, a1.x * view.width, a1.y * view.height))
        assertEquals(Color.GREEN, pixel(view, b1.x * view.width, b1.y * view.height))
    }

    @Test
    fun keepScreenOnReachesTheMainActivity() {
        val main = launchMain()
        val settings = openSettings(main)
        settings.binding!!.keepScreenOnLayout.performClick()
        assertTrue(settings.binding!!.optionSwitch.isChecked)
        back(main, settings)
        // In Kotlin the infix and binds tighter than !=, so this reads (flags and
        // FLAG_KEEP_SCREEN_ON) != 0.
        assertTrue(main.window.attributes.flags and WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON != 0)
    }

    @Test
    fun resetBringsBackTheDefaultsAndKeepsTheRest() {
        // Seeds style 4, keep-screen-on, hidden numbers and a draw width of 30 before the screen
        // opens, so the switch starts checked. Reset must mark style 1, leave style image 5
        // unmarked, turn the option switch off and the player switch on, and leave the draw width
        // at 30.
        prefs().edit().putInt("GROUND_STYLE_TYPE", 4).putBoolean("KEEP_SCREEN_ON", true)
            .putBoolean("PLAYER_NUMBER_VISIBLE", false).putFloat("DRAW_WIDTH", 30f).commit()
        val binding = Robolectric.setupActivity(SettingActivity::class.java).binding!!
        assertTrue(binding.optionSwitch.isChecked)
        binding.resetLayout.performClick()
        assertEquals(View.VISIBLE, binding.boardStyleImage1.visibility)
        assertEquals(View.INVISIBLE, binding.boardStyleImage5.visibility)
        assertFalse(binding.optionSwitch.isChecked)
        assertTrue(binding.playerSwitch.isChecked)
        assertEquals(30f, prefs().getFloat("DRAW_WIDTH", 0f))
    }

    @Test
    fun linksOpenTheirScreens() {
        val settings = Robolectric.setupActivity(SettingActivity::class.java)
        val binding = settings.binding!!
        // Clicks a view and returns the next intent the settings activity started, or null. Each
        // call takes one intent off the queue.
        fun opened(view: View): Intent = view.performClick().let { shadowOf(settings).nextStartedActivity }
        assertEquals(ThemeColorSettingActivity::class.java.name, opened(binding.themeLayout).component!!.className)
        assertEquals(Settings.ACTION_APP_LOCALE_SETTINGS, opened(binding.languageLayout).action)
        assertEquals("market://search?q=pub:sampledev", opened(binding.moreAppsText).dataString)
        assertEquals("market://details?id=com.meldatro.apps.volleyballboard", opened(binding.ratingText).dataString)
        // The share row starts a chooser, so the text sent is read from the intent carried in its
        // EXTRA_INTENT.
        val share = opened(binding.shareText).getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT)!!.contains("id=com.meldatro.apps.volleyballboard"))
        assertEquals("mailto:support@example.com", opened(binding.sendEmailText).dataString)
        assertEquals("https://example.com/blog", opened(binding.blogText).getStringExtra(WebViewActivity.EXTRA_URL))
        assertEquals("https://example.com/privacy", opened(binding.privacyPolicyText).getStringExtra(WebViewActivity.EXTRA_URL))
    }

    @Test
    fun aClickWhileNoActivityIsSetDoesNothing() {
        val settings = Robolectric.setupActivity(SettingActivity::class.java)
        // With the binding's activity set to null, clicking the theme row must start nothing.
        settings.binding!!.setActivity(null)
        settings.binding!!.themeLayout.performClick()
        assertNull(shadowOf(settings).nextStartedActivity)
    }
}
