// Stand-in for the Draw library's DrawView, which is not served: written from its callers.
package com.divyanshu.draw.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.DashPathEffect
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import callback.DrawDataCallback

/**
 * A drawing layer: finger strokes in the pen's colour, width, opacity and line type, an eraser,
 * undo and redo. While locked, touches pass through to the views below. After each change the
 * callback gets the three path maps.
 */
class DrawView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : View(context, attrs) {

    private var paths = LinkedHashMap<MyPath, PaintOptions>()
    private var lastPaths = LinkedHashMap<MyPath, PaintOptions>()
    private var undonePaths = LinkedHashMap<MyPath, PaintOptions>()
    private var paintOptions = PaintOptions()
    private var currentPath: MyPath? = null
    private var bgColor = Color.TRANSPARENT
    private var locked = true
    private var callback: DrawDataCallback? = null
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeJoin = Paint.Join.ROUND
        strokeCap = Paint.Cap.ROUND
    }

    fun setDataCallbackEvent(callback: DrawDataCallback) {
        this.callback = callback
    }

    fun setBgColor(color: Int) {
        bgColor = color
        invalidate()
    }

    fun setLineType(lineType: Int) {
        paintOptions.lineType = lineType
    }

    fun setStrokeWidth(strokeWidth: Float) {
        paintOptions.strokeWidth = strokeWidth
    }

    fun setColor(color: Int) {
        paintOptions.color = color
    }

    /** Opacity from 0 to 100. */
    fun setAlpha(alpha: Int) {
        paintOptions.alpha = alpha
    }

    fun setLock(lock: Boolean) {
        locked = lock
    }

    /** Clears everything, the undo history too. */
    fun clearAll() {
        paths.clear()
        lastPaths.clear()
        undonePaths.clear()
        changed()
    }

    /** Brings back a wiped drawing, or takes back the last stroke. */
    fun undo() {
        if (paths.isEmpty() && lastPaths.isNotEmpty()) {
            paths = LinkedHashMap(lastPaths)
            lastPaths.clear()
        } else if (paths.isNotEmpty()) {
            val last = paths.keys.last()
            undonePaths[last] = paths.remove(last)!!
        }
        changed()
    }

    /** Puts back the last stroke taken back. */
    fun redo() {
        if (undonePaths.isNotEmpty()) {
            val last = undonePaths.keys.last()
            paths[last] = undonePaths.remove(last)!!
        }
        changed()
    }

    fun toggleEraser() {
        paintOptions.isEraserOn = !paintOptions.isEraserOn
    }

    fun isEraserOn(): Boolean = paintOptions.isEraserOn

    /** Wipes all strokes at once into lastPaths, so that undo brings them back. */
    fun wipeStrokes() {
        if (paths.isNotEmpty()) {
            lastPaths = LinkedHashMap(paths)
            paths.clear()
            changed()
        }
    }

    /** Restores a saved drawing. */
    fun restoreDrawing(
        paths: LinkedHashMap<MyPath, PaintOptions>,
        lastPaths: LinkedHashMap<MyPath, PaintOptions>,
        undonePaths: LinkedHashMap<MyPath, PaintOptions>
    ) {
        this.paths = paths
        this.lastPaths = lastPaths
        this.undonePaths = undonePaths
        invalidate()
    }

    private fun changed() {
        invalidate()
        callback?.callbackMethod(hashMapOf("paths" to paths, "lastPaths" to lastPaths, "undonePaths" to undonePaths))
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (locked) return false
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> currentPath = MyPath().apply { add(event.x, event.y) }
            MotionEvent.ACTION_MOVE -> currentPath?.add(event.x, event.y)
            MotionEvent.ACTION_UP -> currentPath?.let {
                it.add(event.x, event.y)
                paths[it] = paintOptions.copy()
                lastPaths.clear()
                undonePaths.clear()
                currentPath = null
                changed()
            }
        }
        invalidate()
        return true
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        canvas.drawColor(bgColor)
        // Strokes go on a layer of their own, so the eraser clears strokes and not the background.
        val layer = canvas.saveLayer(null, null)
        paths.forEach { (path, options) -> drawPath(canvas, path, options) }
        currentPath?.let { drawPath(canvas, it, paintOptions) }
        canvas.restoreToCount(layer)
    }

    private fun drawPath(canvas: Canvas, path: MyPath, options: PaintOptions) {
        paint.color = options.color
        paint.alpha = options.alpha * 255 / 100
        paint.strokeWidth = options.strokeWidth
        paint.pathEffect = if (options.lineType == 1) DashPathEffect(floatArrayOf(options.strokeWidth * 2, options.strokeWidth * 2), 0f) else null
        paint.xfermode = if (options.isEraserOn) PorterDuffXfermode(PorterDuff.Mode.CLEAR) else null
        canvas.drawPath(path.toPath(), paint)
    }
}
