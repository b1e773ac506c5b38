/*
 * Shared helpers for the Robolectric tests: launching MainActivity, reaching its MainFragment
 * binding, clicking, confirming MaterialDialogs, picking colours, sending touch strokes, and
 * sampling drawn pixels. Most helpers that act end by running the main looper for a fixed time.
 * That way, work posted by the click or touch has run before a test reads the UI or preferences.
 */
package com.meldatro.apps.volleyballboard

import android.content.SharedPreferences
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.databinding.MainFragmentBinding
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.WhichButton
import com.afollestad.materialdialogs.actions.getActionButton
import com.meldatro.apps.volleyballboard.data.DrawInfoData
import com.meldatro.apps.volleyballboard.ui.main.main.MainActivity
import com.meldatro.apps.volleyballboard.ui.main.main.MainFragment
import com.google.gson.reflect.TypeToken
import common.utils.JsonConverter
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.time.Duration

/**
 * idleFor moves the paused main looper's clock forward by millis and runs every task due by then;
 * with zero it runs only what is already due.
 */
fun idle(millis: Long = 0) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis))

/**
 * The tests seed and read their keys in this preferences file; mode 0 is MODE_PRIVATE.
 */
fun prefs(): SharedPreferences =
    RuntimeEnvironment.getApplication().getSharedPreferences("com.meldatro.apps.volleyballboard", 0)

fun launchMain(): MainActivity = Robolectric.buildActivity(MainActivity::class.java).setup().get()

val MainActivity.board: MainFragment
    get() = supportFragmentManager.findFragmentById(R.id.navHost)!!.childFragmentManager.fragments.first { it is MainFragment } as MainFragment

val MainActivity.ui: MainFragmentBinding get() = board.binding!!

fun MainActivity.click(id: Int) {
    findViewById<View>(id).performClick()
    // One second of looper time lets clicks that post delayed work finish.
    idle(1000)
}

/**
 * The cast fails the test if the most recent dialog is not a MaterialDialog.
 */
fun latestDialog(): MaterialDialog = ShadowDialog.getLatestDialog() as MaterialDialog

fun MaterialDialog.confirm() {
    getActionButton(WhichButton.POSITIVE).performClick()
    idle(100)
}

/** Clicks the colour at that place in the chooser's grid. */
fun MaterialDialog.pickColor(position: Int) {
    // Idling first lets the grid lay out; findViewHolderForAdapterPosition returns null for
    // positions not laid out, and the double-bang then throws.
    idle()
    val grid = view.findViewById<RecyclerView>(R.id.colorPresetGrid)
    grid.findViewHolderForAdapterPosition(position)!!.itemView.performClick()
    idle(100)
}

/** A finger from the first point through the others, lifted at the last. */
fun touch(view: View, vararg xy: Float): Boolean {
    val time = SystemClock.uptimeMillis()
    var handled = false
    // Floats are read in pairs, and an odd last value is ignored. Six values give three points
    // sent 10 ms apart: DOWN, MOVE, then UP. With a single point the first when branch wins, so
    // only DOWN is sent.
    for (i in 0 until xy.size / 2) {
        val action = when (i) { 0 -> MotionEvent.ACTION_DOWN; xy.size / 2 - 1 -> MotionEvent.ACTION_UP; else -> MotionEvent.ACTION_MOVE }
        // Dispatch is evaluated before the or, so every event is sent even after one returns true;
        // the result is true if any event was handled.
        handled = view.dispatchTouchEvent(MotionEvent.obtain(time, time + i * 10, action, xy[2 * i], xy[2 * i + 1], 0)) || handled
    }
    idle(100)
    return handled
}

/**
 * Draws the view into a new ARGB bitmap of the same size, so the view must already be laid out.
 */
fun picture(view: View): Bitmap =
    Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888).also { view.draw(Canvas(it)) }

fun pixel(view: View, x: Float, y: Float): Int = picture(view).getPixel(x.toInt(), y.toInt())

/**
 * Reads DRAW_INFO_JSON and falls back to an empty DrawInfoData when the converter returns null.
 */
fun savedDrawing(): DrawInfoData =
    JsonConverter.getInstance().fromJson(prefs().getString("DRAW_INFO_JSON", ""), object : TypeToken<DrawInfoData>() {}) ?: DrawInfoData()
