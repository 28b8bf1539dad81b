/*
 * Zero-argument action that calls consultarClienteFidelimax on the activity's view model.
 */
package com.cylenor.qualitypdv.refatorando.views.activities

internal class ConsultarClienteRetry(private val activity: FidelimaxActivity) : Function0<Unit> {
    override fun invoke() {
        activity.viewModel.consultarClienteFidelimax()
    }
}
