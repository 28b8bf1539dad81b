/*
 * When the employee check fails, shows the error message as a toast and then asks for credentials
 * again with the same authorized action.
 */
package com.cylenor.qualitypdv.carrinhocompras

import com.cylenor.qualitypdv.model.ApiError

internal class VerificaFuncionarioErro(
    private val presenter: CarrinhoComprasPresenter,
    private val onFuncionarioAutorizado: () -> Unit) : (ApiError) -> Unit {
    override fun invoke(it: ApiError) {
        presenter.view.showToast(it.message)
        // Pede as credenciais novamente
        presenter.verficaFuncionarioAutorizado(onFuncionarioAutorizado)
    }
}
