/*
 * Click handler that decrements the current restaurant item through the activity's view model.
 */
package com.cylenor.qualitypdv.refatorando.views.activities

class AddButtonMinusAction(private val activity: PedidoRefactorActivity) :
    Function0<Unit> {

    override fun invoke() {
        activity.viewModel.minusOneItemRestaurante()

    }
}
