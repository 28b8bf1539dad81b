/*
 * Only toasts the error message from the preset check; it neither retries nor changes presenter
 * state.
 */
package com.cylenor.qualitypdv.carrinhocompras

internal class PresetVerificarErrorHandler(
    private val presenter: CarrinhoComprasPresenter,
) : (String) -> Unit {
    override fun invoke(mensagem: String) {
        presenter.view.showToast(mensagem)
    }
}
