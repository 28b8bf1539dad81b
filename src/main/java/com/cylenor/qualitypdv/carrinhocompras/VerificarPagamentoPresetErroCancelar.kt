/*
 * Zero-argument callback calling finalizarCarrinhoPreset; VerificarPagamentoPresetErro passes it
 * as its retry dialog's second action.
 */
package com.cylenor.qualitypdv.carrinhocompras

import kotlin.jvm.internal.Lambda

internal class VerificarPagamentoPresetErroCancelar(private val presenter: CarrinhoComprasPresenter) :
    Lambda<Unit>(0), () -> Unit {
    override fun invoke() {
        presenter.finalizarCarrinhoPreset()
    }
}
