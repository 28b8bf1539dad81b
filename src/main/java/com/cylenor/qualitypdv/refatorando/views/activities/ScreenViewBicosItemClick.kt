/*
 * Click handler for one Bico card that forwards the Bico it was built with to the activity's
 * onClick.
 */
package com.cylenor.qualitypdv.refatorando.views.activities

import com.cylenor.qualitypdv.model.Bico

internal class ScreenViewBicosItemClick(
    private val activity: ListaBicosRefactorActivity,
    private val bico: Bico,
) : Function0<Unit> {
    override fun invoke() {
        activity.onClick(bico)
    }
}
