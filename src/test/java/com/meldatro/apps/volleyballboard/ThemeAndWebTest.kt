/*
 * Covers the theme colour screen and the web view screen. chooseThemeFromSettings opens the theme
 * list from SettingActivity and clicks a row. It then pauses and resumes the settings controller,
 * which must afterwards show the new theme name and toolbar colour. Other tests check that the
 * choice reaches MainActivity after ThemeHelper.load, that the scroll arrow tracks whether the
 * list can scroll further, and that WebViewActivity loads the address from its extra and reacts to
 * progress, title and reload.
 */
package com.meldatro.apps.volleyballboard

import android.content.Intent
import android.graphics.drawable.ColorDrawable
import android.view.View
import android.widget.TextView
import com.meldatro.apps.volleyballboard.ui.setting.SettingActivity
import com.meldatro.apps.volleyballboard.ui.setting.ThemeColorSettingActivity
import com.meldatro.apps.volleyballboard.ui.webview.WebViewActivity
import helper.ThemeHelper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ThemeAndWebTest {

    /**
     * The ARGB value expected on the toolbars once the row named Purple is chosen.
     */
    private val purple = 0xFF8E24AA.toInt()

    private fun chooseThemeFromSettings(position: Int) {
        val settings = Robolectric.buildActivity(SettingActivity::class.java).setup()
        val binding = settings.get().binding!!
        binding.themeLayout.performClick()
        val intent = shadowOf(settings.get()).nextStartedActivity
        val theme = Robolectric.buildActivity(ThemeColorSettingActivity::class.java, intent).setup().get()
        val list = theme.binding!!.colorList
        // Row 0 must read Blue, which checks the list order that the position argument relies on.
        assertEquals("Blue", (list.findViewHolderForAdapterPosition(0)!!.itemView as TextView).text.toString())
        list.findViewHolderForAdapterPosition(position)!!.itemView.performClick()
        // Clicking a row is expected to finish the theme screen.
        assertTrue(theme.isFinishing)
        // Pausing and resuming acts as the return from the theme screen. The name and toolbar
        // colour are expected to refresh on resume.
        settings.pause().resume()
        idle()
        assertEquals("Purple", binding.themeNameText.text.toString())
        assertEquals(purple, (binding.toolbar.background as ColorDrawable).color)
    }

    @Test
    fun aChosenThemeShowsInSettingsAndTheToolbarsAndSurvivesARestart() {
        chooseThemeFromSettings(2)
        // ThemeHelper.load is called with null before a fresh launch, so the stored theme is read
        // again as after a restart.
        ThemeHelper.load(null)
        assertEquals(purple, (launchMain().ui.toolbar.background as ColorDrawable).color)
    }

    @Test
    fun theArrowShowsWhileTheListCanScrollAndHidesAtItsEnd() {
        val binding = Robolectric.setupActivity(ThemeColorSettingActivity::class.java).binding!!
        idle()
        assertEquals(View.VISIBLE, binding.scrollArrow.visibility)
        // RecyclerView clamps scrollBy to the content, so 10000 px leaves the list at its end and
        // the arrow must be invisible. Scrolling back 50 px makes it visible again.
        binding.colorList.scrollBy(0, 10000)
        assertEquals(View.INVISIBLE, binding.scrollArrow.visibility)
        binding.colorList.scrollBy(0, -50)
        assertEquals(View.VISIBLE, binding.scrollArrow.visibility)
    }

    @Test
    fun theWebPageLoadsItsAddressShowsTitleAndProgressAndReloads() {
        val intent = Intent(RuntimeEnvironment.getApplication(), WebViewActivity::class.java)
            .putExtra(WebViewActivity.EXTRA_URL, "https://example.com/blog")
        val binding = Robolectric.buildActivity(WebViewActivity::class.java, intent).setup().get().binding!!
        val web = shadowOf(binding.webView)
        assertEquals("https://example.com/blog", web.lastLoadedUrl)
        // The shadow returns the WebChromeClient the activity set, so calling it directly feeds
        // progress and title as a loading page would.
        web.webChromeClient.onProgressChanged(binding.webView, 40)
        assertEquals(40, binding.progressBar.progress)
        assertEquals(View.VISIBLE, binding.progressBar.visibility)
        web.webChromeClient.onReceivedTitle(binding.webView, "Blog")
        // At 100 the bar must be gone and the toolbar must show the title received.
        web.webChromeClient.onProgressChanged(binding.webView, 100)
        assertEquals("Blog", binding.toolbarTitle.text.toString())
        assertEquals(View.GONE, binding.progressBar.visibility)
        binding.refreshButton.performClick()
        // reloadInvocations counts reload calls on the shadow, so one click must give exactly one.
        assertEquals(1, web.reloadInvocations)
    }
}
