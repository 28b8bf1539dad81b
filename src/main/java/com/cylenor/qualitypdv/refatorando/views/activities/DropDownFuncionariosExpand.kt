/*
 * Opens the Funcionario dropdown by setting the shared model's isExpanded state to true, as a
 * no-argument callback.
 */
package com.cylenor.qualitypdv.refatorando.views.activities

import com.cylenor.qualitypdv.model.VinculaProdutoFuncionarioModel

internal class DropDownFuncionariosExpand(private val vinculaProdutoFuncionarioModel: VinculaProdutoFuncionarioModel) : Function0<Unit> {
    override operator fun invoke() {
        vinculaProdutoFuncionarioModel.isExpanded.value = true
    }
}
