/*
 * Launches the main activity with native graphics and checks that the nav host shows the main
 * board, with its board view and a visible ad layout. It then renders the whole window into a PNG
 * file, so the drawn screen can be looked at after the run.
 */
package com.meldatro.apps.volleyballboard

import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import com.meldatro.apps.volleyballboard.ui.main.main.MainActivity
import com.meldatro.apps.volleyballboard.ui.main.main.MainFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import java.io.File

/**
 * Native graphics mode makes view.draw produce real pixels, and the saved picture depends on that.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class MainActivityTest {

    /** The start: the launcher shows the main board; a picture of it goes to target/main-board.png. */
    @Test
    fun startsOnTheMainBoard() {
        val activity = Robolectric.setupActivity(MainActivity::class.java)
        // The nav host's own child manager holds the screen shown; its first child fragment is
        // that screen. The double-bang throws if the host fragment is missing.
        val fragment = activity.supportFragmentManager.findFragmentById(R.id.navHost)!!.childFragmentManager.fragments[0]
        assertEquals(MainFragment::class.java, fragment.javaClass)
        assertNotNull(activity.findViewById<View>(R.id.boardView))
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.adLayout).visibility)
        val root = activity.window.decorView
        // The bitmap takes the decor view's laid-out size, which setupActivity has measured.
        // createBitmap throws for a width or height of zero.
        val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        // The relative path resolves against the test process's working directory. Quality 100 has
        // no effect for PNG, which is lossless.
        File("target/main-board.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }
}
