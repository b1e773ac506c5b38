// Stand-in for the Draw library's PaintOptions, which is not served: written from its callers.
package com.divyanshu.draw.widget

/** How a stroke is drawn: colour, width, opacity 0..100, line type (0 solid, 1 dashed), eraser. */
data class PaintOptions(
    var color: Int = 0xFF000000.toInt(),
    var strokeWidth: Float = 10f,
    var alpha: Int = 100,
    var lineType: Int = 0,
    var isEraserOn: Boolean = false
)
