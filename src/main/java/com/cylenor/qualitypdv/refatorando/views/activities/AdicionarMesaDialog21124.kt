/*
 * Returns the string form of the first selected dropdown item.
 */
package com.cylenor.qualitypdv.refatorando.views.activities

class AdicionarMesaDialog21124(
    private val activity: ListaMesasRefactorActivity
) : () -> String {
    override fun invoke() = activity.viewModel
        .funcionariosDropDownMenuItens
        .first {
            it.selected
        }.toString()
}
