/*
 * Launches HistoricoVendasRefactorActivity for a result under request code 0, the same code
 * OpenUltimasTransacoesAction uses.
 */
package com.cylenor.qualitypdv.refatorando.views.activities

import android.content.Intent

class OpenHistoricoVendasAction(val activity: MainRefactorActivity) : () -> Unit {

    override fun invoke() {
        activity.startActivityForResult(Intent(activity, HistoricoVendasRefactorActivity::class.java), 0)
    }
}
