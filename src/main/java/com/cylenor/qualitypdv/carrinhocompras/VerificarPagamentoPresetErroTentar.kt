package com.cylenor.qualitypdv.carrinhocompras

import kotlin.jvm.internal.Lambda

/**
 * Zero-argument callback used as the retry choice of the check-error dialog.
 */
internal class VerificarPagamentoPresetErroTentar(private val presenter: CarrinhoComprasPresenter) :
    Lambda<Unit>(0), () -> Unit {
    /**
     * Lambda<Unit>(0) declares arity zero, which matches the () -> Unit type this object is passed
     * as.
     */
    override fun invoke() {
        // Retrying runs the fuel-dispensing check again.
        presenter.verificarPagamentoPreset()
    }
}
