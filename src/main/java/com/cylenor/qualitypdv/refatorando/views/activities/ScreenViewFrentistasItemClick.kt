/*
 * Click handler for one frentista card that passes its Bico to the activity's onClick, just as the
 * Bico card handler does.
 */
package com.cylenor.qualitypdv.refatorando.views.activities

import com.cylenor.qualitypdv.model.Bico

internal class ScreenViewFrentistasItemClick(
    private val activity: ListaBicosRefactorActivity,
    private val bico: Bico,
) : Function0<Unit> {
    override fun invoke() {
        activity.onClick(bico)
    }
}
