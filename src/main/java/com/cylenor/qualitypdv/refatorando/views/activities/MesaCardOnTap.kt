package com.cylenor.qualitypdv.refatorando.views.activities

import com.cylenor.qualitypdv.model.Mesa

class MesaCardOnTap(
    private val activity: ListaMesasRefactorActivity,
    private val mesa: Mesa
) : (androidx.compose.ui.geometry.Offset) -> Unit {
    override fun invoke(offset: androidx.compose.ui.geometry.Offset) {
        // Passes the table straight through; tap handling has no state of its own.
        activity.openMesaActivity(mesa)
    }
}
