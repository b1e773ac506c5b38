// Stand-in for the Draw library's CircleView, which is not served: written from its callers.
package com.divyanshu.draw.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View

/** Previews the pen: a circle of the stroke's radius in its colour and opacity (0..100). */
class CircleView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : View(context, attrs) {

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private var radius = 10f
    private var opacity = 100

    fun setCircleRadius(radius: Float) {
        this.radius = radius
        invalidate()
    }

    fun setColor(color: Int) {
        paint.color = color
        invalidate()
    }

    fun setAlpha(alpha: Int) {
        opacity = alpha
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        paint.alpha = opacity * 255 / 100
        canvas.drawCircle(width / 2f, height / 2f, minOf(radius / 2, minOf(width, height) / 2f), paint)
    }
}
