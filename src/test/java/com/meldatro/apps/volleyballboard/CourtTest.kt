/*
 * Robolectric tests of the main court using native graphics, so views really draw and their pixels
 * can be read back. They check the saved style and colours at start, dragging players and the ball
 * with their places kept across launches, which touches draw and which move players, and sharing a
 * captured picture of the court.
 */
package com.meldatro.apps.volleyballboard

import android.content.ContentUris
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.provider.MediaStore
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import java.io.ByteArrayOutputStream

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class CourtTest {

    @Test
    fun startShowsTheSavedStyleColourAndSixPlayersATeam() {
        // Style 3, a background colour and team B's colour are committed before launch, so the
        // board must take them from storage at start.
        prefs().edit().putInt("GROUND_STYLE_TYPE", 3).putInt("BOARD_BACKGROUND_COLOR", Color.GRAY)
            .putInt("TEAM_B_COLOR", Color.MAGENTA).commit()
        val ui = launchMain().ui
        assertEquals(Color.GRAY, (ui.boardLayout.background as ColorDrawable).color)
        // 0xFF388E3C is COURT_COLORS[3] in BoardView. When height sets the scale, one metre is
        // 0.05 h, the court starts at 0.05 h and the first attack line is at 0.35 h, so a sample
        // at 0.3 h falls on plain court colour.
        assertEquals(0xFF388E3C.toInt(), pixel(ui.boardView, ui.boardView.width / 2f, ui.boardView.height * 0.3f))
        val players = ui.boardTouchView.playerList
        // With nothing saved, defaultPlayers() puts markers 0 to 5 in team 0 and markers 6 to 11
        // in team 1.
        assertEquals(listOf(6, 6), players.groupBy { it.team }.values.map { it.size })
        val view = ui.boardTouchView
        val b1 = players.first { it.team == 1 }
        // The sample is w/50 left of the marker's centre, away from the number drawn there. It
        // stays inside the disc as long as w/50 is below radius(), which is min(w, h)/22.
        assertEquals(Color.MAGENTA, pixel(view, b1.x * view.width - view.width / 50f, b1.y * view.height))
    }

    @Test
    fun aDraggedPlayerStaysWhereItIsDroppedAfterARestart() {
        val view = launchMain().ui.boardTouchView
        val player = view.playerList[0]
        // Drags the first player from its centre, through the middle, to 10% across and 10% down.
        // The release stores PLAYER_LIST_INFO_JSON, which the next launch reads.
        touch(view, player.x * view.width, player.y * view.height, view.width * 0.5f, view.height * 0.6f, view.width * 0.1f, view.height * 0.1f)
        val moved = launchMain().ui.boardTouchView.playerList[0]
        assertEquals(0.1f, moved.x, 0.01f)
        assertEquals(0.1f, moved.y, 0.01f)
    }

    @Test
    fun theBallButtonShowsTheBallAndHidingItDropsItsPlace() {
        val activity = launchMain()
        val view = activity.ui.boardTouchView
        activity.click(R.id.ballButton)
        assertTrue(activity.ui.ballButton.isSelected)
        val ball = view.equipmentList.single()
        touch(view, ball.x * view.width, ball.y * view.height, view.width * 0.8f, view.height * 0.2f)
        assertEquals(0.8f, launchMain().ui.boardTouchView.equipmentList.single().x, 0.01f)

        activity.click(R.id.ballButton)
        assertTrue(view.equipmentList.isEmpty())
        assertEquals("", prefs().getString("EQUIPMENT_LIST_INFO_JSON", null))
        activity.click(R.id.ballButton)
        // Once the saved JSON is empty, readMarkers returns null, so the ball comes back as a new
        // Marker() at its default x of 0.5.
        assertEquals(0.5f, view.equipmentList.single().x)
    }

    @Test
    fun inDrawModeTouchesDrawAndOutOfItTheyMovePlayers() {
        val activity = launchMain()
        val ui = activity.ui
        val player = ui.boardTouchView.playerList[0]
        // These are pixel positions in boardLayout, so the touch lands on the player only if the
        // touch view fills that layout.
        val x = player.x * ui.boardLayout.width
        val y = player.y * ui.boardLayout.height
        activity.click(R.id.drawButton)
        touch(ui.boardLayout, x, y, 5f, 5f)
        // In draw mode the player keeps its fraction, and the stroke is saved as one path.
        assertEquals(x / ui.boardLayout.width, player.x)
        assertEquals(1, savedDrawing().getPaths().size)
        activity.click(R.id.drawButton)
        touch(ui.boardLayout, x, y, 5f, 5f)
        // With draw mode off, the same drag carries the player to about (5, 5) pixels, an x
        // fraction below 0.05, and no path is added.
        assertTrue(player.x < 0.05f)
        assertEquals(1, savedDrawing().getPaths().size)
    }

    @Test
    fun captureSharesAPictureOfTheCourt() {
        val activity = launchMain()
        val image = ByteArrayOutputStream()
        // A stream is registered for the first image row's content URI, so the bytes written on
        // capture land in image.
        shadowOf(activity.contentResolver).registerOutputStream(ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, 1), image)
        activity.click(R.id.captureButton)
        assertTrue(image.size() > 0)
        val chooser = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        val share = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals("image/jpeg", share.type)
        assertNotNull(share.getParcelableExtra<Uri>(Intent.EXTRA_STREAM))
    }
}
