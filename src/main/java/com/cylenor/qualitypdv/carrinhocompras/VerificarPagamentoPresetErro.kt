/*
 * Zero-argument callback that asks the presenter to show a retry prompt, wiring
 * VerificarPagamentoPresetErroTentar and VerificarPagamentoPresetErroCancelar, in that order, as
 * its two actions.
 */
package com.cylenor.qualitypdv.carrinhocompras

import kotlin.jvm.internal.Lambda

internal class VerificarPagamentoPresetErro(private val presenter: CarrinhoComprasPresenter) : Lambda<Unit>(0),
    () -> Unit {
    override fun invoke() {
        presenter.showDialog(
            "Ocorreu um erro durante a verificação do abastecimento, gostaria de tentar novamente?", false,
            VerificarPagamentoPresetErroTentar(presenter), VerificarPagamentoPresetErroCancelar(presenter)
        )
    }
}
