/*
 * Reads and writes String and Long settings in a private SharedPreferences file named "prefs". The
 * key names live in the companion object. Writes use apply, so they show up at once in this
 * process while the disk write happens in the background.
 */
package com.cylenor.qualitypdv.utils

import android.content.Context
import android.content.SharedPreferences
import androidx.annotation.StringDef

import kotlin.annotation.AnnotationRetention

class SharedUtil(ctx: Context) {

    private val sharedPref: SharedPreferences = ctx.getSharedPreferences("prefs", Context.MODE_PRIVATE)

    /**
     * SOURCE retention means Key exists only for lint checks. The setters and getters take a plain
     * String, so they accept any key.
     */
    @Retention(AnnotationRetention.SOURCE)
    @StringDef(
        KEY_CONFIG_IP_KOTLIN_SERVER,
        KEY_CONFIG_PDV,
        KEY_CONFIG_OPERADORA,
        KEY_CONFIG_QT_PARCELAS,
        KEY_LOGIN_FUNCIONARIO,
        KEY_LOGIN_SENHA,
        KEY_CONFIG_PDV_VINCULADO,
        KEY_NOME_PDV,
        KEY_FISERV_LAUNCHER,
        KEY_CONFIG_IP_DELPHI_SERVER,
        KEY_REFERENCIA_PDV
    )
    annotation class Key

    fun setPreferences(key: String, value: String) {
        val editor = sharedPref.edit()
        editor.putString(key, value)
        editor.apply()
    }

    fun setPreferences(key: String, value: Long) {
        val editor = sharedPref.edit()
        editor.putLong(key, value)
        editor.apply()
    }

    /**
     * JvmOverloads also produces a one-argument version for Java callers that uses the default.
     */
    @JvmOverloads
    fun getString(key: String, valueDefault: String = ""): String? {
        // If the key holds a Long instead of a String, SharedPreferences throws
        // ClassCastException. getLong has the same problem the other way round.
        return sharedPref.getString(key, valueDefault)
    }

    @JvmOverloads
    fun getLong(key: String, valueDefault: Long = 0): Long {
        return sharedPref.getLong(key, valueDefault)
    }

    /**
     * Removes every key, including the stored login and server settings.
     */
    fun clearPreferences() {
        val editor = sharedPref.edit()
        editor.clear()
        editor.apply()
    }

    companion object {

        const val KEY_CONFIG_IP_KOTLIN_SERVER = "ip_kotlin_server"
        const val KEY_CONFIG_IP_DELPHI_SERVER = "pref_ip_servidor"
        const val KEY_NOME_PDV = "pref_nome_pdv"
        const val KEY_CONFIG_PDV = "pref_pdv"
        const val KEY_REFERENCIA_PDV = "pref_referencia_pdv"
        const val KEY_CONFIG_OPERADORA = "pref_operadora"
        const val KEY_CONFIG_QT_PARCELAS = "pref_parcelas"

        const val KEY_CONFIG_PDV_VINCULADO = "pdv_vinculado_pos_bl"
        const val KEY_FISERV_LAUNCHER = "pref_launcher_fiserv"
        const val KEY_LOGIN_FUNCIONARIO = "pref_funcionario"
        const val KEY_LOGIN_SENHA = "pref_senha"
    }

}
