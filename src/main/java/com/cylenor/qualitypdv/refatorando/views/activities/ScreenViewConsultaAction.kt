/*
 * Callback that asks the activity's view model to query the Fidelimax customer, passing true.
 */
package com.cylenor.qualitypdv.refatorando.views.activities

class ScreenViewConsultaAction(
    private val activity: FidelimaxActivity,
) : () -> Unit {
    override fun invoke(): Unit {
        activity.viewModel.consultarClienteFidelimax(true)
    }
}
