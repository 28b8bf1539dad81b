/*
 * Zero-argument callback calling vincularPresetAbastecimento; its body matches
 * VincularAbastecimentoVincular exactly.
 */
package com.cylenor.qualitypdv.carrinhocompras

import kotlin.jvm.internal.Lambda

internal class VincularPresetAbastecimentoVincular(private val presenter: CarrinhoComprasPresenter) :
    Lambda<Unit>(0), () -> Unit {
    override fun invoke() {
        presenter.vincularPresetAbastecimento()
    }
}
