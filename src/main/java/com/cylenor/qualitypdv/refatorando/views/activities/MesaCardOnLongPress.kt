package com.cylenor.qualitypdv.refatorando.views.activities

import com.cylenor.qualitypdv.model.Mesa

class MesaCardOnLongPress(
    private val activity: ListaMesasRefactorActivity,
    private val mesa: Mesa
) : (androidx.compose.ui.geometry.Offset) -> Unit {
    override fun invoke(offset: androidx.compose.ui.geometry.Offset) {
        // Flag and chosen table are set together; the options dialog reads the chosen table.
        activity.viewModel.showOpcoesMesaDialog = true
        activity.viewModel.mesaEscolhida = mesa
    }
}
