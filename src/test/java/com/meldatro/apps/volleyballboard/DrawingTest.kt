/*
 * Robolectric tests of the drawing layer and its tools, checked through savedDrawing() and the
 * stored preferences. They follow strokes into saved paths, undo and redo history across launches,
 * the pen settings and their persistence, the tools drawer's positions, the eraser and wipe, and
 * the clear, reset and background colour dialogs.
 */
package com.meldatro.apps.volleyballboard

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.View
import androidx.core.content.ContextCompat
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class DrawingTest {

    @Test
    fun drawModeSendsStrokesToTheLayerAndLockingPassesTouchesOn() {
        val activity = launchMain()
        activity.click(R.id.drawButton)
        assertEquals(View.VISIBLE, activity.ui.drawToolsLayout.visibility)
        // In draw mode the view consumes the touch, and the stroke takes the defaults: width 10,
        // alpha 100 and the palette's black.
        assertTrue(touch(activity.ui.drawView, 10f, 10f, 40f, 30f, 60f, 60f))
        val options = savedDrawing().getPaths().values.single()
        assertEquals(ContextCompat.getColor(activity, R.color.draw_black), options.color)
        assertEquals(10f, options.strokeWidth)
        assertEquals(100, options.alpha)
        activity.click(R.id.drawButton)
        assertEquals(View.GONE, activity.ui.drawToolsLayout.visibility)
        // After leaving draw mode the draw view returns false, so the touch reaches the views
        // beneath it.
        assertFalse(touch(activity.ui.drawView, 10f, 10f, 60f, 60f))
    }

    @Test
    fun strokesAndUndoHistoryComeBackAfterARestart() {
        val first = launchMain()
        first.click(R.id.drawButton)
        touch(first.ui.drawView, 10f, 10f, 60f, 60f)
        touch(first.ui.drawView, 20f, 80f, 90f, 20f)
        first.ui.undoButton.performClick()
        val saved = savedDrawing()
        // Undo moved the second stroke into the undone list. The kept path's points are the first
        // stroke's start and end.
        assertEquals(listOf(10f, 10f, 60f, 60f), saved.getPaths().keys.single().points)
        assertEquals(1, saved.getUndonePaths().size)

        val second = launchMain()
        // The undone list is restored from the saved drawing, so redo still works after the
        // relaunch.
        second.ui.redoButton.performClick()
        assertEquals(2, savedDrawing().getPaths().size)
        assertEquals(0, savedDrawing().getUndonePaths().size)
    }

    @Test
    fun slidersLineTypeAndPaletteSetThePenAndAreRemembered() {
        val activity = launchMain()
        val ui = activity.ui
        activity.click(R.id.drawButton)
        activity.click(R.id.strokeButton)
        touch(ui.strokeSlider, ui.strokeSlider.width * 0.9f, ui.strokeSlider.height / 2f)
        val width = prefs().getFloat("DRAW_WIDTH", 0f)
        // A touch at 90% of the stroke slider gives a width above 50, and a touch at 10% of the
        // opacity slider gives an opacity below 50. The next stroke is compared against both
        // values.
        assertTrue(width > 50f)
        activity.click(R.id.opacityButton)
        touch(ui.opacitySlider, ui.opacitySlider.width * 0.1f, ui.opacitySlider.height / 2f)
        val opacity = prefs().getFloat("DRAW_OPACITY", 100f)
        assertTrue(opacity < 50f)
        activity.click(R.id.lineTypeButton)
        activity.click(R.id.dashedLineButton)
        activity.click(R.id.paletteButton)
        ui.paletteLayout.color3View.performClick()
        // The selected swatch is scaled to 1.5, and the others stay at 1.
        assertEquals(1.5f, ui.paletteLayout.color3View.scaleX)
        touch(ui.drawView, 10f, 10f, 60f, 60f)
        val options = savedDrawing().getPaths().values.single()
        assertEquals(width, options.strokeWidth)
        // Opacity is stored as a float but applied as an int alpha. Line type 1 is the dashed line
        // chosen above.
        assertEquals(opacity.toInt(), options.alpha)
        assertEquals(1, options.lineType)
        assertEquals(ContextCompat.getColor(activity, R.color.draw_yellow), options.color)

        ui.paletteLayout.customColorButton.performClick()
        // Picking from the custom colour dialog stores Color.RED and selects palette index 8.
        // After relaunch, the custom swatch shows at 1.5.
        latestDialog().pickColor(11)
        assertEquals(Color.RED, prefs().getInt("DRAW_PALETTE_CUSTOM_COLOR", 0))
        assertEquals(8, prefs().getInt("DRAW_PALETTE_COLOR_INDEX", 0))

        val again = launchMain().ui
        assertEquals(width, again.strokeSlider.value)
        assertTrue(again.dashedLineButton.isSelected)
        assertEquals(1.5f, again.paletteLayout.customColorView.scaleX)
        assertEquals(1f, again.paletteLayout.color3View.scaleX)
    }

    @Test
    fun eraserWipeUndoRedoAndTheDrawer() {
        val activity = launchMain()
        val ui = activity.ui
        activity.click(R.id.drawButton)
        // In draw mode the drawer starts 56 dp down. The tools button moves it to 112 dp and swaps
        // the icon, and an open tool panel brings it to 0.
        assertEquals(56 * activity.resources.displayMetrics.density, ui.drawToolsLayout.translationY)
        val halfIcon = ui.toolsButton.compoundDrawables[0]
        activity.click(R.id.toolsButton)
        assertEquals(112 * activity.resources.displayMetrics.density, ui.drawToolsLayout.translationY)
        assertNotSame(halfIcon, ui.toolsButton.compoundDrawables[0])
        activity.click(R.id.toolsButton)
        activity.click(R.id.strokeButton)
        assertEquals(0f, ui.drawToolsLayout.translationY)
        activity.click(R.id.strokeButton)
        assertEquals(56 * activity.resources.displayMetrics.density, ui.drawToolsLayout.translationY)

        activity.click(R.id.eraserButton)
        assertTrue(ui.eraserButton.isSelected)
        touch(ui.drawView, 10f, 10f, 60f, 60f)
        assertTrue(savedDrawing().getPaths().values.single().isEraserOn)
        activity.click(R.id.eraserButton)
        assertFalse(ui.eraserButton.isSelected)
        touch(ui.drawView, 20f, 20f, 70f, 70f)

        // The long press moves both paths to the last-paths list. The first undo restores both,
        // the second removes one, and redo puts it back.
        ui.eraserButton.performLongClick()
        assertEquals(0, savedDrawing().getPaths().size)
        assertEquals(2, savedDrawing().getLastPaths().size)
        activity.click(R.id.undoButton)
        assertEquals(2, savedDrawing().getPaths().size)
        activity.click(R.id.undoButton)
        assertEquals(1, savedDrawing().getPaths().size)
        activity.click(R.id.redoButton)
        assertEquals(2, savedDrawing().getPaths().size)
    }

    @Test
    fun clearAllResetAndBackgroundColourDialogs() {
        // remove_ads and style 3 are set first, to show that reset leaves keys outside the drawing
        // tools alone.
        prefs().edit().putInt("GROUND_STYLE_TYPE", 3).putBoolean("remove_ads", true).commit()
        val activity = launchMain()
        val ui = activity.ui
        activity.click(R.id.drawButton)
        touch(ui.drawView, 10f, 10f, 60f, 60f)
        activity.click(R.id.clearButton)
        latestDialog().confirm()
        assertEquals(0, savedDrawing().getPaths().size)

        // Non-default values are stored so that reset has something to remove. Afterwards
        // DRAW_WIDTH is gone, so its readers fall back to 10.
        prefs().edit().putFloat("DRAW_WIDTH", 40f).putInt("DRAW_LINE_TYPE", 1).putInt("DRAW_PALETTE_COLOR_INDEX", 8).commit()
        activity.click(R.id.resetButton)
        latestDialog().confirm()
        assertEquals(10f, ui.strokeSlider.value)
        assertTrue(ui.solidLineButton.isSelected)
        assertEquals(1.5f, ui.paletteLayout.color0View.scaleX)
        assertFalse(prefs().contains("DRAW_WIDTH"))
        assertEquals(3, prefs().getInt("GROUND_STYLE_TYPE", 0))
        assertTrue(prefs().getBoolean("remove_ads", false))

        activity.click(R.id.backgroundColorButton)
        latestDialog().pickColor(4)
        assertEquals(Color.BLUE, prefs().getInt("DRAW_BACKGROUND_COLOR", 0))
    }
}
