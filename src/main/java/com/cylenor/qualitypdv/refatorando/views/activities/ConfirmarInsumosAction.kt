/*
 * Exposes the activity's view-model confirmarInsumos call as a plain no-argument callback.
 */
package com.cylenor.qualitypdv.refatorando.views.activities

class ConfirmarInsumosAction(

    private val activity: CestaProdutosRefactorActivity

) : () -> Unit {

    override fun invoke() {

        activity.viewModel.confirmarInsumos()

    }

}
