/*
 * Takes the credentials from the authorization dialog, hides it, and asks the model to check them.
 */
package com.cylenor.qualitypdv.refatorando.views.activities

import com.cylenor.qualitypdv.refatorando.viewmodels.CarrinhoComprasViewModel

internal class VerifyFuncionarioPermissao(private val model: CarrinhoComprasViewModel) :
    (String, String) -> Unit {
    override fun invoke(usuario: String, senha: String) {
        model.showSolicitarAutorizacaoDialog = false
        // AuthorizeAndAddTransacao is handed over as the follow-up action that authorizes and adds
        // the transaction.
        model.verificarFuncionarioTemPermissao(usuario, senha, AuthorizeAndAddTransacao(model))
    }
}
