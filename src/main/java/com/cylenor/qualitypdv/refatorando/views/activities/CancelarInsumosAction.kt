/*
 * Exposes the activity's view-model cancelarInsumos call as a plain no-argument callback.
 */
package com.cylenor.qualitypdv.refatorando.views.activities

class CancelarInsumosAction(

    private val activity: CestaProdutosRefactorActivity

) : () -> Unit {

    override fun invoke() {

        activity.viewModel.cancelarInsumos()

    }

}
