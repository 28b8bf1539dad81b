/*
 * Builds the dropdown's items from funcionarios, one per entry. Picking an item closes the menu
 * and stores that matricula, which DropDownFuncionariosRow uses to find the nome it shows.
 */
package com.cylenor.qualitypdv.refatorando.views.activities

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material.DropdownMenuItem
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import com.cylenor.qualitypdv.model.Funcionario
import com.cylenor.qualitypdv.model.VinculaProdutoFuncionarioModel

internal class DropDownFuncionariosContent(private val funcionarios: List<Funcionario>, private val vinculaProdutoFuncionarioModel: VinculaProdutoFuncionarioModel) {
    @Composable
    operator fun invoke(dropdownMenu: ColumnScope) {
        funcionarios.forEach { funcionario ->
            DropdownMenuItem(onClick = {
                vinculaProdutoFuncionarioModel.isExpanded.value = false
                vinculaProdutoFuncionarioModel.matriculaFuncionarioVinculado = funcionario.matricula
            }) {
                // Label is the matricula, " - ", then the nome, as in "matricula - nome".
                Text(text = funcionario.matricula + " - " + funcionario.nome)
            }
        }
    }
}
