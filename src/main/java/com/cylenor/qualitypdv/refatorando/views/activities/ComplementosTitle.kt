/*
 * Composable lazy-list item that draws the activity's option-group title "Complementos"; it does
 * not use the item scope it receives.
 */
package com.cylenor.qualitypdv.refatorando.views.activities

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

class ComplementosTitle(
    private val activity: PedidoRefactorActivity,
) : @Composable (LazyItemScope) -> Unit {

    @Composable
    override fun invoke(scope: LazyItemScope) {
        activity.TitleOptionsKit(name = "Complementos")
    }
}
