/*
 * Zero-argument callback that, when invoked, calls completarAbastecimentoPreset on the presenter
 * it holds.
 */
package com.cylenor.qualitypdv.carrinhocompras

import kotlin.jvm.internal.Lambda

internal class VerificarPagamentoPresetCompletar(private val presenter: CarrinhoComprasPresenter) :
    Lambda<Unit>(0), () -> Unit {
    override fun invoke() {
        presenter.completarAbastecimentoPreset()
    }
}
