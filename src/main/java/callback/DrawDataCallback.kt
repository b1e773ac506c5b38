package callback

/**
 * Receives the drawing after each change: "paths", "lastPaths" and "undonePaths", each a
 * LinkedHashMap of MyPath to PaintOptions.
 */
interface DrawDataCallback {
    fun callbackMethod(data: HashMap<*, *>?)
}
