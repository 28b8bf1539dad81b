/*
 * Shows each String it receives as a toast through the presenter's view.
 */
package com.cylenor.qualitypdv.carrinhocompras

internal class TratarLoopPresetToast(private val presenter: CarrinhoComprasPresenter) : (String) -> Unit {
    override operator fun invoke(it: String) {
        presenter.view.showToast(it)
    }
}
