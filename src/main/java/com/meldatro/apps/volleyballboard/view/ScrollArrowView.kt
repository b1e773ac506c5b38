/*
 * Draws a downward triangle that fills the view. Once follow() is given a RecyclerView, each
 * scroll of that list sets the arrow's visibility by whether the list can still move down.
 */
package com.meldatro.apps.volleyballboard.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.util.AttributeSet
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/** A down arrow, shown while the list it follows can scroll further down. */
class ScrollArrowView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : View(context, attrs) {

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = 0xFF757575.toInt() }

    fun follow(list: RecyclerView) {
        list.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                // canScrollVertically(1) checks the downward direction. INVISIBLE keeps the
                // arrow's space in the layout, so nothing around it shifts.
                visibility = if (recyclerView.canScrollVertically(1)) VISIBLE else INVISIBLE
            }
        })
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val path = Path()
        path.moveTo(0f, 0f)
        path.lineTo(width.toFloat(), 0f)
        path.lineTo(width / 2f, height.toFloat())
        path.close()
        canvas.drawPath(path, paint)
    }
}
