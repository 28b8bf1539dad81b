/*
 * Proceed action for the vehicle client limit dialog: hides it, then either authorizes and adds
 * the transaction at once or asks for login and password.
 */
package com.cylenor.qualitypdv.refatorando.views.activities

import com.cylenor.qualitypdv.application.PDVApplication
import com.cylenor.qualitypdv.refatorando.viewmodels.CarrinhoComprasViewModel

internal class HideVeiculoClienteLimiteDialogAndAuthorize(private val model: CarrinhoComprasViewModel) :
    () -> Unit {
    override fun invoke() {
        model.showVeiculoClienteLimiteDialog = false
        // The PDVApplication.permCliSemSaldo flag decides whether the login prompt is skipped.
        if (PDVApplication.permCliSemSaldo) {
            model.transacao.funcionarioAutorizou = true
            model.adicionarTransacao()
        } else {
            model.solicitarLoginSenha()
        }
    }
}
