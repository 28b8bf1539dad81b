/*
 * Toasts the error message, then calls fluxoPreset with code 0 rather than the cart's preset code.
 */
package com.cylenor.qualitypdv.carrinhocompras

internal class FluxoPresetErrorHandler(
    private val presenter: CarrinhoComprasPresenter,
) : (String) -> Unit {
    override fun invoke(mensagem: String) {
        presenter.view.showToast(mensagem)
        presenter.fluxoPreset(0)
    }
}
