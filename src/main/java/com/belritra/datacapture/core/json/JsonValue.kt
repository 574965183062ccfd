/*
 * Wraps whatever the tokener parses; the object accessors need the value to be a JSON object.
 */
package com.belritra.datacapture.core.json

import org.json.JSONException
import org.json.JSONObject
import org.json.JSONTokener

/**
 * A parsed JSON value. Reading a missing key or a value of the wrong type throws JSONException.
 */
class JsonValue private constructor(private val value: Any) {

    constructor(json: String) : this(JSONTokener(json).nextValue())

    /**
     * Only object values pass; an array or a primitive throws here, so every requireByKey call
     * fails on them.
     */
    private val jsonObject: JSONObject
        get() = value as? JSONObject ?: throw JSONException("$value is not an object")

    /**
     * Returns false instead of throwing when the value is not an object.
     */
    fun contains(key: String): Boolean = (value as? JSONObject)?.has(key) == true

    fun requireByKey(key: String): JsonValue = JsonValue(jsonObject.get(key))

    fun requireByKeyAsInt(key: String): Int = jsonObject.getInt(key)

    fun requireByKeyAsBoolean(key: String): Boolean = jsonObject.getBoolean(key)

    fun requireByKeyAsObject(key: String): JsonValue = JsonValue(jsonObject.getJSONObject(key))

    /**
     * Uses the parsed value's toString, which for a JSONObject gives compact JSON text.
     */
    fun jsonString(): String = value.toString()
}
