/*
 * Zero-argument callback calling verificarPagamentoPreset; VerificarPagamentoPresetSemFluxo passes
 * it as atualizarAbastecimento's second callback.
 */
package com.cylenor.qualitypdv.carrinhocompras

import kotlin.jvm.internal.Lambda

internal class VerificarPagamentoPresetSemFluxoVerificar(private val presenter: CarrinhoComprasPresenter) :
    Lambda<Unit>(0), () -> Unit {
    override fun invoke() {
        presenter.verificarPagamentoPreset()
    }
}
