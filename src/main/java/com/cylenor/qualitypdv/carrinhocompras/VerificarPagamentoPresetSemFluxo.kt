/*
 * Zero-argument callback that clears fluxoPreset, then calls atualizarAbastecimento with
 * VerificarPagamentoPresetSemFluxoFinalizar and VerificarPagamentoPresetSemFluxoVerificar as its
 * two callbacks.
 */
package com.cylenor.qualitypdv.carrinhocompras

import kotlin.jvm.internal.Lambda

internal class VerificarPagamentoPresetSemFluxo(private val presenter: CarrinhoComprasPresenter) :
    Lambda<Unit>(0), () -> Unit {
    override fun invoke() {
        presenter.fluxoPreset = false
        presenter.atualizarAbastecimento(
            VerificarPagamentoPresetSemFluxoFinalizar(presenter),
            VerificarPagamentoPresetSemFluxoVerificar(presenter)
        )
    }
}
