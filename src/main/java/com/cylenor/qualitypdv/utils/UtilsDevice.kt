/*
 * Builds the footer text from the installed version name and the employee and PDV names held in
 * PDVApplication, and can also set that text on a TextView.
 */
package com.cylenor.qualitypdv.utils

import android.content.Context
import android.content.pm.PackageManager
import android.widget.TextView

import com.cylenor.qualitypdv.application.PDVApplication

class UtilsDevice(val context: Context) {

    /**
     * Looked up on every read; if the package can't be found it yields "0".
     */
    val versionName: String get() = try {
        context.packageManager.getPackageInfo(context.packageName, 0).versionName
    } catch (e: PackageManager.NameNotFoundException) {
        e.printStackTrace()
        "0"
    }

    fun configRodape(
        textView: TextView? = null,
        showFuncionario: Boolean = true
    ): String {
        var textRodape = "Versão: " + versionName
        if (PDVApplication.nomeFuncionario.length > 0 && showFuncionario) {
            // The newline puts the PDV part on a second line, but only when an employee name is
            // shown.
            textRodape += " - ${PDVApplication.nomeFuncionario}\n"
        }

        if (PDVApplication.pdvReferencia.length > 0 && PDVApplication.pdvNome.length > 0) {
            textRodape += " ${PDVApplication.pdvReferencia} - ${PDVApplication.pdvNome}"
        }

        textView?.text = textRodape

        return textRodape
    }
}
