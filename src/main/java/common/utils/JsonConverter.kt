package common.utils

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.reflect.TypeToken

/**
 * One Gson for the app. Complex map keys are on, so a map keyed by objects (the drawing's
 * MyPath to PaintOptions) is written as a list of key and value pairs and read back.
 */
class JsonConverter private constructor() {

    private val gson: Gson = GsonBuilder().enableComplexMapKeySerialization().create()

    fun <T> fromJson(json: String?, typeToken: TypeToken<T>): T? = gson.fromJson(json, typeToken)

    fun toJson(src: Any?): String = gson.toJson(src)

    companion object {
        private val instance = JsonConverter()

        @JvmStatic
        fun getInstance(): JsonConverter = instance
    }
}
