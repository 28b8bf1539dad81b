/*
 * Callback that calls the view model's tratarAdicaoMesa each time it is invoked.
 */
package com.cylenor.qualitypdv.refatorando.views.activities

class AdicionarMesaDialog2114(
    private val activity: ListaMesasRefactorActivity
) : () -> Unit {
    override fun invoke() {
        activity.viewModel.tratarAdicaoMesa()
    }
}
