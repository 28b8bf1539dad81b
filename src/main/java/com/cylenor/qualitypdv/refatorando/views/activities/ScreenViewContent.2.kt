package com.cylenor.qualitypdv.refatorando.views.activities

import androidx.compose.runtime.Composable

class ScreenViewContent(private val activity: CarrinhoComprasRefactorActivity) {

    @Composable
    operator fun invoke() {
        // ScreenView is resolved with the activity as receiver, so this wrapper only supplies that
        // scope.
        with(activity) {
            ScreenView()
        }
    }

}
