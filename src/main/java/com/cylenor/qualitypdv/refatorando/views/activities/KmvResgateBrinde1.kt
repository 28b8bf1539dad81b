/*
 * Callable action that marks the given gift model as selected and toggles, rather than sets, the
 * activity view model's addition-dialog flag.
 */
package com.cylenor.qualitypdv.refatorando.views.activities

import com.cylenor.qualitypdv.model.BrindeModel

internal class KmvResgateBrinde1(
    private val brindeModel: BrindeModel,
    private val activity: KmvResgateActivity
) : () -> Unit {
    override fun invoke() {
        brindeModel.isSelecionado.value = true
        activity.viewModel.showAdicaoDialog = !activity.viewModel.showAdicaoDialog
    }
}
