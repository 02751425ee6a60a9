/*
 * Wraps a JSONObject or a JSONArray and tags it with kind, 1 or 0. toJsonString casts value back
 * by that tag, and any kind other than 0 is read as an object.
 */
package app.util

import org.json.JSONArray
import org.json.JSONObject

// kind 0 wraps a JSONArray, kind 1 a JSONObject
class JsonValue {

    val kind: Int

    val value: Any

    constructor(jsonObject: JSONObject) : super() {
        kind = 1
        this.value = jsonObject
    }

    constructor(jsonArray: JSONArray) : super() {
        kind = 0
        this.value = jsonArray
    }

    fun toJsonString(): String {
        return when (this.kind) {
            0 -> (value as JSONArray).toString()
            else -> (value as JSONObject).toString()
        }
    }
}
