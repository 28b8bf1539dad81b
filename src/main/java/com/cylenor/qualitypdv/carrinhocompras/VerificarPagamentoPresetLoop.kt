/*
 * Zero-argument callback that calls tratarLoopPreset with a fixed Pair of 0 and an empty string.
 */
package com.cylenor.qualitypdv.carrinhocompras

import kotlin.jvm.internal.Lambda

internal class VerificarPagamentoPresetLoop(private val presenter: CarrinhoComprasPresenter) : Lambda<Unit>(0), () -> Unit {
    override fun invoke() {
        presenter.tratarLoopPreset(0 to "")
    }
}
