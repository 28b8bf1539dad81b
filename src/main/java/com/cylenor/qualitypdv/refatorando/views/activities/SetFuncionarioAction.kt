/*
 * Stores incoming text as viewModel.funcionario, the search term that FuncionarioListBuilder uses
 * to filter employees.
 */
package com.cylenor.qualitypdv.refatorando.views.activities

internal class SetFuncionarioAction(
    private val activity: VinculoProdutoFuncionarioActivity
) : (String) -> Unit {
    override fun invoke(funcionario: String) {
        activity.viewModel.funcionario = funcionario
    }
}
