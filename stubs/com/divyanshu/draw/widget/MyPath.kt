// Stand-in for the Draw library's MyPath, which is not served: written from its callers.
package com.divyanshu.draw.widget

import android.graphics.Path

/**
 * One stroke as plain points (x, y, x, y, ...), so it goes through JSON; a Path's native handle
 * cannot. toPath() builds the Path to draw.
 */
class MyPath {
    val points = ArrayList<Float>()

    fun add(x: Float, y: Float) {
        points.add(x)
        points.add(y)
    }

    fun toPath(): Path {
        val path = Path()
        for (i in 0 until points.size / 2) {
            if (i == 0) path.moveTo(points[0], points[1]) else path.lineTo(points[2 * i], points[2 * i + 1])
        }
        return path
    }
}
