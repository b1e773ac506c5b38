/*
 * Drives saved boards through the main activity: adding through a name dialog, reopening from a
 * list, renaming, capturing and sharing, and clearing. After each step the test compares the UI
 * with what a BoardViewModel reads back for the application. The helpers keep a fixed order: a
 * click opens the dialog, nameField reaches its edit text, and confirm presses its positive
 * button, with the looper idled after each so the store holds the result. Two tests skip the UI:
 * one checks BoardInfo's parcel round trip, the other that the store keeps boards with separate
 * ids and content.
 */
package com.meldatro.apps.volleyballboard

import android.content.ContentUris
import android.content.Intent
import android.os.Bundle
import android.os.Parcel
import android.provider.MediaStore
import android.view.View
import android.widget.ListView
import com.afollestad.materialdialogs.customview.getCustomView
import com.meldatro.apps.volleyballboard.ui.main.main.MainActivity
import common.utils.AppUtils
import dialog.InputDialog
import model.BoardInfo
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import viewmodel.BoardViewModel
import java.io.ByteArrayOutputStream

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class SavedBoardsTest {

    /**
     * The cast to InputDialog and the double-bang on its binding fail the test if the latest
     * dialog is not the name prompt.
     */
    private fun nameField() = (latestDialog().getCustomView() as InputDialog).binding!!.editText

    private fun MainActivity.addBoard(name: String) {
        // isShown is false when the button or any parent is hidden, so adding is only tried from a
        // screen that offers it.
        assertTrue(findViewById<View>(R.id.addBoardButton)!!.isShown)
        click(R.id.addBoardButton)
        nameField().setText(name)
        latestDialog().confirm()
    }

    /**
     * A new BoardViewModel is made on each call and reads through the application context, so the
     * result does not depend on any view model instance the activity holds.
     */
    private fun stored() = BoardViewModel().getBoards(RuntimeEnvironment.getApplication())

    private fun MainActivity.openFromList(position: Int) {
        click(R.id.openBoardListButton)
        val list = supportFragmentManager.findFragmentById(R.id.navHost)!!.childFragmentManager.fragments[0].view as ListView
        // The list must hold the stored names in the same order, so one position picks the same
        // board in both.
        assertEquals(stored().map { it.name }, (0 until list.adapter.count).map { list.adapter.getItem(it) })
        // performItemClick runs the list's item listener for that position. The one-second idle
        // lets the board open before the caller reads activity.ui.
        list.performItemClick(list, position, 0)
        idle(1000)
    }

    @Test
    fun addingABoardStoresTheCourtAndOpensItWithItsOptionPanel() {
        val activity = launchMain()
        val view = activity.ui.boardTouchView
        val player = view.playerList[0]
        // Drags the first player from its own spot, found by multiplying its fractional x and y by
        // the view size, to a tenth of the width and height. The stored JSON then holds "x":0.1,
        // so positions are saved as fractions of the view.
        touch(view, player.x * view.width, player.y * view.height, view.width * 0.1f, view.height * 0.1f)
        activity.addBoard("Serve receive")
        val board = stored().single()
        assertEquals("Serve receive", board.name)
        assertTrue(board.playerJson!!.contains("\"x\":0.1"))
        val ui = activity.ui
        // After a save, the capture layout is hidden and the selected-board and option panels are
        // shown. Pressing done switches to the board menu.
        assertEquals(View.GONE, ui.captureLayout.visibility)
        assertEquals(View.VISIBLE, ui.selectedBoardLayout.visibility)
        assertEquals(View.VISIBLE, ui.boardOptionLayout.visibility)
        activity.click(R.id.boardOptionDoneButton)
        assertEquals(View.VISIBLE, ui.boardMenuLayout.visibility)
    }

    @Test
    fun theListOpensEachBoardWithItsOwnContent() {
        val activity = launchMain()
        // The first board is saved with the ball on. The ball is then turned off and a stroke
        // drawn before the second save, so the two boards differ in both equipment and drawing.
        activity.click(R.id.ballButton)
        activity.addBoard("With ball")
        activity.click(R.id.boardOptionDoneButton)
        activity.click(R.id.ballButton)
        activity.click(R.id.drawButton)
        touch(activity.ui.drawView, 10f, 10f, 60f, 60f)
        activity.addBoard("Drawn")

        // Opening position 0 must restore the first board: ball button selected, one equipment
        // item, no paths in the saved drawing, and draw mode off.
        activity.openFromList(0)
        var ui = activity.ui
        assertEquals(View.VISIBLE, ui.boardMenuLayout.visibility)
        assertTrue(ui.ballButton.isSelected)
        assertEquals(1, ui.boardTouchView.equipmentList.size)
        assertEquals(0, savedDrawing().getPaths().size)
        assertFalse(ui.drawButton.isSelected)
        val image = ByteArrayOutputStream()
        // The capture's image output is expected at the MediaStore image URI with id 1. A
        // non-empty stream afterwards shows the picture was written there.
        shadowOf(activity.contentResolver).registerOutputStream(ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, 1), image)
        assertTrue(activity.findViewById<View>(R.id.captureButton)!!.isShown)
        activity.click(R.id.captureButton)
        assertTrue(image.size() > 0)
        // After writing the image, the capture starts a chooser intent to share it.
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(activity).nextStartedActivity.action)
        // shareBitmap with a null bitmap is expected to start nothing, which the empty intent
        // queue confirms.
        AppUtils.shareBitmap(activity, null, "Share", "")
        assertNull(shadowOf(activity).nextStartedActivity)

        // Position 1 is the drawn board: no equipment and exactly one saved path.
        activity.openFromList(1)
        ui = activity.ui
        assertEquals(0, ui.boardTouchView.equipmentList.size)
        assertEquals(1, savedDrawing().getPaths().size)
    }

    @Test
    fun renameShowsTheCurrentNameAndStoresTheNewOne() {
        val activity = launchMain()
        activity.addBoard("Old")
        activity.click(R.id.editBoardNameButton)
        // The rename dialog must open already filled with the current name.
        assertEquals("Old", nameField().text.toString())
        nameField().setText("New")
        latestDialog().confirm()
        assertEquals("New", stored().single().name)
    }

    @Test
    fun clearingABoardEmptiesItInTheStoreAndAfterARestart() {
        val activity = launchMain()
        activity.click(R.id.ballButton)
        activity.click(R.id.drawButton)
        touch(activity.ui.drawView, 10f, 10f, 60f, 60f)
        activity.addBoard("Attack")
        activity.click(R.id.drawButton)
        // Removal is confirmed through the dialog. The board is expected to stay in the store,
        // emptied, so single() still finds exactly one.
        activity.click(R.id.removeBoardButton)
        latestDialog().confirm()
        val ui = activity.ui
        assertTrue(ui.boardTouchView.playerList.isEmpty())
        assertTrue(ui.boardTouchView.equipmentList.isEmpty())
        assertFalse(ui.drawButton.isSelected)
        assertEquals(View.GONE, ui.drawToolsLayout.visibility)
        val board = stored().single()
        // An empty player list is stored as the JSON text [], and the ball flag is stored as
        // false.
        assertEquals("[]", board.playerJson)
        assertFalse(board.isVisibleBall)
        // One more press of the ball button shows a single equipment item, so the ball can still
        // be switched after clearing.
        activity.click(R.id.ballButton)
        assertEquals(1, ui.boardTouchView.equipmentList.size)
        // board was read before the ball press, so this checks the drawing JSON saved by the
        // clear: it must hold no points.
        assertFalse(board.drawJson!!.contains("points"))
        // A second launchMain builds a fresh activity and acts as a restart. It must show no
        // players and no saved paths.
        assertTrue(launchMain().ui.boardTouchView.playerList.isEmpty())
        assertEquals(0, savedDrawing().getPaths().size)
    }

    @Test
    fun aBoardInfoGoesThroughABundle() {
        // The Bundle is flattened into a Parcel, rewound to position 0 and rebuilt. Its class
        // loader is set before getParcelable so that BoardInfo can be unmarshalled, and equality
        // is checked field by field.
        val board = BoardInfo(3, "Block", "[]", "", "{}", true)
        val parcel = Parcel.obtain()
        Bundle().apply { putParcelable("board", board) }.writeToParcel(parcel, 0)
        parcel.setDataPosition(0)
        val bundle = Bundle.CREATOR.createFromParcel(parcel)
        bundle.classLoader = BoardInfo::class.java.classLoader
        assertEquals(board, bundle.getParcelable("board", BoardInfo::class.java))
    }

    @Test
    fun theStoreKeepsBoardsApart() {
        val context = RuntimeEnvironment.getApplication()
        val store = BoardViewModel()
        // The store is expected to copy the current PLAYER_LIST_INFO_JSON into each new board.
        // Writing a different value before each add gives each board its own content. commit
        // writes synchronously, before the add reads it.
        prefs().edit().putString("PLAYER_LIST_INFO_JSON", "[]").commit()
        val first = store.addBoard(context, "A")
        prefs().edit().putString("PLAYER_LIST_INFO_JSON", "[{}]").commit()
        val second = store.addBoard(context, "B")
        assertNotEquals(first.id, second.id)
        // updateBoard takes an id and a transform. Renaming the first board must leave the second
        // untouched and keep the order in which they were added.
        store.updateBoard(context, first.id) { it.copy(name = "A2") }
        assertEquals(listOf("A2" to "[]", "B" to "[{}]"), stored().map { it.name to it.playerJson })
    }
}
