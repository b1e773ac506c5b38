package com.meldatro.apps.volleyballboard.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View

/**
 * Draws a volleyball court seen from above, the net across the middle. Five plain styles
 * (0 to 4) differ in the court's colour and lines.
 */
class BoardView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : View(context, attrs) {

    private var groundStyleType = 0

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)

    fun setGroundStyleType(type: Int) {
        groundStyleType = type
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // Court 9 m wide and 18 m long, kept in proportion inside the view.
        val scale = minOf(width * 0.8f / 9f, height * 0.9f / 18f)
        val left = (width - 9 * scale) / 2
        val top = (height - 18 * scale) / 2
        paint.style = Paint.Style.FILL
        paint.color = COURT_COLORS[groundStyleType.coerceIn(0, 4)]
        canvas.drawRect(left, top, left + 9 * scale, top + 18 * scale, paint)
        paint.style = Paint.Style.STROKE
        paint.strokeWidth = scale / 8
        paint.color = LINE_COLORS[groundStyleType.coerceIn(0, 4)]
        canvas.drawRect(left, top, left + 9 * scale, top + 18 * scale, paint)
        // The attack lines, 3 m either side of the net; the beach style has none.
        if (groundStyleType != 2) {
            canvas.drawLine(left, top + 6 * scale, left + 9 * scale, top + 6 * scale, paint)
            canvas.drawLine(left, top + 12 * scale, left + 9 * scale, top + 12 * scale, paint)
        }
        paint.strokeWidth = scale / 4
        paint.color = NET_COLOR
        canvas.drawLine(left - scale / 2, top + 9 * scale, left + 9.5f * scale, top + 9 * scale, paint)
    }

    private companion object {
        val COURT_COLORS = intArrayOf(0xFFE67E22.toInt(), 0xFF1565C0.toInt(), 0xFFE8D4A2.toInt(), 0xFF388E3C.toInt(), 0xFFFFFFFF.toInt())
        val LINE_COLORS = intArrayOf(0xFFFFFFFF.toInt(), 0xFFFFFFFF.toInt(), 0xFF1976D2.toInt(), 0xFFFFFFFF.toInt(), 0xFF212121.toInt())
        const val NET_COLOR = 0xFF212121.toInt()
    }
}
