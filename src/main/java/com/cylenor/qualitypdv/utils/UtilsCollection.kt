/*
 * Turns JSON rows given as value arrays, plus one array of field names, into a list with one map
 * per row keyed by field name.
 */
package com.cylenor.qualitypdv.utils

import android.util.Log

import java.util.ArrayList
import java.util.HashMap

import org.json.JSONArray
import org.json.JSONException

object UtilsCollection {
    fun camDadToList(campos: JSONArray, dados: JSONArray): List<Map<String, Any>> {
        val numCampos = campos.length()
        val numLinhas = dados.length()
        val result = ArrayList<Map<String, Any>>(numLinhas)
        try {
            for (i in 0 until numLinhas) {
                val mapa: MutableMap<String, Any> = HashMap(numCampos)
                for (j in 0 until numCampos) {
                    mapa[campos.getString(j)] = dados.getJSONArray(i)[j]
                }
                result.add(mapa)
            }
        } catch (e: JSONException) {
            Log.e("WEB_POSTO_LOG", "UtilsCollection.camDadToList", e)
        }
        return result
    }
}
