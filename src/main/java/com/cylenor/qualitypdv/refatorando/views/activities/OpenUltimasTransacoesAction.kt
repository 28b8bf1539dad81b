/*
 * Launches UltimasTransacoesActivity for a result under request code 0, the same code
 * OpenHistoricoVendasAction uses.
 */
package com.cylenor.qualitypdv.refatorando.views.activities

import android.content.Intent

class OpenUltimasTransacoesAction(val activity: MainRefactorActivity) : () -> Unit {

    override fun invoke() {
        activity.startActivityForResult(Intent(activity, UltimasTransacoesActivity::class.java), 0)
    }
}
