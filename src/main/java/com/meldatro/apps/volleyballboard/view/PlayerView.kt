package com.meldatro.apps.volleyballboard.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View

/** A player marker: a disc in the team colour with the number on it. Previews the settings. */
class PlayerView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : View(context, attrs) {

    private var color = BoardTouchView.DEFAULT_TEAM_A_COLOR
    private var numberColor = BoardTouchView.DEFAULT_NUMBER_COLOR

    fun setColors(color: Int, numberColor: Int) {
        this.color = color
        this.numberColor = numberColor
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        drawMarker(canvas, width / 2f, height / 2f, minOf(width, height) / 2f, color, numberColor, "1")
    }

    companion object {
        private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply { textAlign = Paint.Align.CENTER }

        /** Draws one marker centred at (x, y); a null number draws the disc alone. */
        fun drawMarker(canvas: Canvas, x: Float, y: Float, radius: Float, color: Int, numberColor: Int, number: String?) {
            paint.color = color
            canvas.drawCircle(x, y, radius, paint)
            if (number != null) {
                paint.color = numberColor
                paint.textSize = radius
                canvas.drawText(number, x, y + radius / 3, paint)
            }
        }
    }
}
