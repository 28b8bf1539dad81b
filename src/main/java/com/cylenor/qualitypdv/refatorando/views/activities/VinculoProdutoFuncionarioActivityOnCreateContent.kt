/*
 * Sets the activity's Compose content to its MainContainer.
 */
package com.cylenor.qualitypdv.refatorando.views.activities

import androidx.compose.runtime.Composable

@Composable
internal fun VinculoProdutoFuncionarioActivity.OnCreateContentExt() {
    MainContainer()
}
