package com.cylenor.qualitypdv.refatorando.views.dialogs

import com.cylenor.qualitypdv.produto.model.ProdutoInsumoModel
import com.cylenor.qualitypdv.refatorando.viewmodels.AdicionarItemViewModel

/**
 * Radio button action for one insumo of a variable kit: it becomes the only selected insumo of its
 * group, and viewModel.selecionados records it under the group name (descricaoInsumo, "" when
 * null, as viewModel.grupos groups them), which also redraws the list.
 */
internal class SelecionarItemVariavel(
    private val insumos: List<ProdutoInsumoModel>,
    private val insumo: ProdutoInsumoModel,
    private val viewModel: AdicionarItemViewModel
) : () -> Unit {
    override fun invoke() {
        // Identity (===) rather than equality picks the row, so an equal but distinct insumo in
        // the list is not selected too. Every other row is cleared.
        insumos.forEach { it.isSelecionado = it === insumo }
        // Adding the pair replaces any earlier choice under the same group key, so each group
        // keeps exactly one entry.
        viewModel.selecionados = viewModel.selecionados + ((insumo.descricaoInsumo ?: "") to insumo)
    }
}
