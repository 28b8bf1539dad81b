/*
 * Runs on confirmation of the Premmia dialog with a String. It hides the dialog, builds an Intent
 * from the global operadora, and starts it for a result under REQUEST_FLUXO_PREMMIA_GETNET. The
 * outcome is then delivered back to the activity's result callback.
 */
package com.cylenor.qualitypdv.refatorando.views.activities

import android.content.Intent
import com.cylenor.qualitypdv.application.PDVApplication
import com.cylenor.qualitypdv.global.Constantes
import com.cylenor.qualitypdv.operadora.GetNet
import com.cylenor.qualitypdv.operadora.Operadora
import com.cylenor.qualitypdv.refatorando.viewmodels.CarrinhoComprasViewModel
import kotlin.jvm.internal.Lambda

internal class GetNetPremmiaConfirmadoListener(
    private val model: CarrinhoComprasViewModel,
    private val activity: CarrinhoComprasRefactorActivity
) : Lambda<Unit>(1), (String) -> Unit {
    override fun invoke(it: String) {
        model.showGetNetPremmia = false
        val operadora: Operadora? = PDVApplication.operadora
        // The cast requires PDVApplication.operadora to be a GetNet. Null or any other type fails
        // here with an exception. The amount comes from the venda's getValPagtosDinheiro.
        val intent: Intent = (operadora as GetNet).getPremmiaIntent(model.venda.getValPagtosDinheiro(), it)
        activity.startActivityForResult(intent, Constantes.REQUEST_FLUXO_PREMMIA_GETNET)
    }
}
