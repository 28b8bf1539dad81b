/*
 * Sends the login and password as a JSON object to Repository.funcionarioLiberaLimite. On success
 * the authorized action runs. On error the user is asked for credentials again, and this can
 * repeat until a check succeeds.
 */
package com.cylenor.qualitypdv.carrinhocompras

import com.google.gson.JsonObject
import com.cylenor.qualitypdv.dataservice.Repository

internal class VerificaFuncionarioLogin(
    private val onFuncionarioAutorizado: () -> Unit,
    private val presenter: CarrinhoComprasPresenter) : (String, String) -> Unit {
    override fun invoke(login: String, senha: String) {
        val json: JsonObject = JsonObject().apply {
            addProperty("fun_ds_referencia", login)
            addProperty("fun_ds_senha", senha)
        }
        Repository.funcionarioLiberaLimite(json, VerificaFuncionarioSucesso(onFuncionarioAutorizado),
            VerificaFuncionarioErro(presenter, onFuncionarioAutorizado))
    }
}
