/*
 * Shows the message captured at construction, then closes the activity, so the toast is issued
 * before the screen finishes.
 */
package com.cylenor.qualitypdv.carrinhocompras

internal class FinalizarCarrinhoPresetErrorAction(
    private val presenter: CarrinhoComprasPresenter,
    private val message: String,
) : () -> Unit {
    override fun invoke() {
        presenter.view.showToast(message)
        presenter.view.finalizarActivity()
    }
}
