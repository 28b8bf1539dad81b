/*
 * A reusable click callback that sends its captured state string to the view model's
 * onEstadoSelecionado.
 */
package com.cylenor.qualitypdv.refatorando.views.activities

class EstadoOnClick(private val activity: IdentificarEnderecoActivity, private val estado:String): Function0<Unit> {
    override fun invoke() {
        activity.viewModel.onEstadoSelecionado(estado)
    }

}
