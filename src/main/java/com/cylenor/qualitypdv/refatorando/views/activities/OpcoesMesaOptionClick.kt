/*
 * Click callback bound to one option index, which it forwards unchanged to the view model's
 * optionsMesaOnClick.
 */
package com.cylenor.qualitypdv.refatorando.views.activities

internal class OpcoesMesaOptionClick(
    private val activity: ListaMesasRefactorActivity,
    private val index: Int,
) : () -> Unit {
    override fun invoke() {
        activity.viewModel.optionsMesaOnClick(index)
    }
}
