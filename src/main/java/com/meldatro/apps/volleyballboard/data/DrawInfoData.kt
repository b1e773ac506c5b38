/*
 * Holds three ordered maps from a drawn path to its paint options, each starting empty. The
 * setters store the map they are given instead of a copy. toJsonString serialises the whole object
 * through the shared JsonConverter instance.
 */
package com.meldatro.apps.volleyballboard.data

import com.divyanshu.draw.widget.MyPath
import com.divyanshu.draw.widget.PaintOptions
import common.utils.JsonConverter

/** The drawing's three path maps, saved as JSON and read back with JsonConverter. */
class DrawInfoData {
    /**
     * LinkedHashMap iterates in insertion order, so paths come back in the order they were put.
     */
    private var paths = LinkedHashMap<MyPath, PaintOptions>()
    private var lastPaths = LinkedHashMap<MyPath, PaintOptions>()
    private var undonePaths = LinkedHashMap<MyPath, PaintOptions>()

    fun getPaths(): LinkedHashMap<MyPath, PaintOptions> = paths

    fun setPaths(paths: LinkedHashMap<MyPath, PaintOptions>) {
        this.paths = paths
    }

    fun getLastPaths(): LinkedHashMap<MyPath, PaintOptions> = lastPaths

    fun setLastPaths(lastPaths: LinkedHashMap<MyPath, PaintOptions>) {
        this.lastPaths = lastPaths
    }

    fun getUndonePaths(): LinkedHashMap<MyPath, PaintOptions> = undonePaths

    fun setUndonePaths(undonePaths: LinkedHashMap<MyPath, PaintOptions>) {
        this.undonePaths = undonePaths
    }

    fun toJsonString(): String = JsonConverter.getInstance().toJson(this)
}
