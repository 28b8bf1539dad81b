package com.cylenor.qualitypdv.refatorando.views.activities

object PresetsDialogEmptyAction : () -> Unit {
    override fun invoke() {
        // Ação vazia: nada a fazer
    }
}
