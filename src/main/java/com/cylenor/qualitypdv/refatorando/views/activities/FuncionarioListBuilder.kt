/*
 * Fills a lazy list with the activity's employees, narrowed by the view model's search text.
 * Tapping a row links that employee's matricula to every entry in comissaoDados.dados and then
 * closes the pop-up by clearing showPopUp.
 */
package com.cylenor.qualitypdv.refatorando.views.activities

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.material.Divider
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

import com.cylenor.qualitypdv.model.Funcionario

internal class FuncionarioListBuilder(
    private val activity: VinculoProdutoFuncionarioActivity,
    private val funcionarios: List<Funcionario>
) : (LazyListScope) -> Unit {
    override fun invoke(lazyColumn: LazyListScope) {
        // Search text matches matricula or nome, ignoring case
        val funcionariosFilter = if (activity.viewModel.funcionario.isNullOrEmpty())
            funcionarios
        else funcionarios.filter { item ->
            item.matricula.contains(activity.viewModel.funcionario, true) || item.nome.contains(
                activity.viewModel.funcionario,
                true
            )
        }

        // Rows keep the order of the filtered list, each with a divider below it.
        lazyColumn.items(funcionariosFilter) { funcionario ->
            Surface(modifier = Modifier.clickable {
                // Every entry gets the same matricula, overwriting any earlier link. If dados is
                // empty, the tap only closes the pop-up.
                activity.viewModel.comissaoDados.dados.forEach {
                    it.matriculaFuncionarioVinculado = funcionario.matricula
                }
                activity.viewModel.showPopUp = false
            }, content = {
                Text(
                    "${funcionario.matricula} - ${funcionario.nome}",
                    modifier = Modifier.padding(0.dp, 10.dp),
                    color = Color(0xFF464646)
                )
            })
            Divider(color = Color(0xFF464646))
        }
    }
}
