/*
 * Zero-argument callback that clears the presenter's fluxoPreset flag first, so
 * finalizarCarrinhoPreset already runs with the flag false.
 */
package com.cylenor.qualitypdv.carrinhocompras

import kotlin.jvm.internal.Lambda

internal class VerificarPagamentoPresetFluxoFinalizar(private val presenter: CarrinhoComprasPresenter) : Lambda<Unit>(0), () -> Unit {
    override fun invoke() {
        presenter.fluxoPreset = false
        presenter.finalizarCarrinhoPreset()
    }
}
