/*
 * Zero-argument callback calling finalizarCarrinhoPreset; VerificarPagamentoPresetSemFluxo passes
 * it as atualizarAbastecimento's first callback.
 */
package com.cylenor.qualitypdv.carrinhocompras

import kotlin.jvm.internal.Lambda

internal class VerificarPagamentoPresetSemFluxoFinalizar(private val presenter: CarrinhoComprasPresenter) :
    Lambda<Unit>(0), () -> Unit {
    override fun invoke() {
        presenter.finalizarCarrinhoPreset()
    }
}
