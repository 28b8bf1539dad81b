/*
 * Wraps org.json JSONObject, built either empty or parsed from a string. When parsing fails, json
 * stays null. After that, each put returns null without storing anything, the getters return "" or
 * 0, and toString returns "".
 */
package com.cylenor.qualitypdv.utils

import org.json.JSONException
import org.json.JSONObject

object UtilJson {

    fun builder(): Json {
        return Json()
    }

    fun builder(str: String): Json {
        return Json(str)
    }

    class Json {
        var json: JSONObject? = null
            private set

        constructor() {
            json = JSONObject()
        }

        constructor(json: String) {
            // A JSONException from bad input is swallowed, which leaves json null.
            try {
                this.json = JSONObject(json)
            } catch (e: JSONException) {
            }

        }

        /**
         * JSONObject.put returns the same object, so the result can be chained, or is null if
         * parsing failed.
         */
        @Throws(JSONException::class)
        fun put(chave: String, valor: String): JSONObject? {
            return json?.put(chave, valor)
        }

        @Throws(JSONException::class)
        fun put(chave: String, valor: Int): JSONObject? {
            return json?.put(chave, valor)
        }

        @Throws(JSONException::class)
        fun put(chave: String, valor: Long): JSONObject? {
            return json?.put(chave, valor)
        }

        @Throws(JSONException::class)
        fun put(chave: String, valor: Boolean): JSONObject? {
            return json?.put(chave, valor)
        }

        fun getString(chave: String): String {
            // optString returns "" for a missing key.
            return json?.optString(chave) ?: ""
        }

        fun getLong(chave: String): Long {
            // optLong returns 0 when the key is missing or its value is not a number.
            return json?.optLong(chave) ?: 0
        }

        override fun toString(): String {
            return json?.toString() ?: ""
        }
    }

}
