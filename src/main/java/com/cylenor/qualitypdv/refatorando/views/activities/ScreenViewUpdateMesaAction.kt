/*
 * Hands the view model's verificaMesaTravadaOuEnviadoCozinha a block that sets updateMesaDialog to
 * true, requesting the table-update dialog.
 */
package com.cylenor.qualitypdv.refatorando.views.activities

import com.cylenor.qualitypdv.refatorando.viewmodels.MesaViewModel

internal class ScreenViewUpdateMesaAction(
    private val model: MesaViewModel
) : Function0<Unit> {
    override fun invoke() {
        model.verificaMesaTravadaOuEnviadoCozinha {
            model.updateMesaDialog = true
        }
    }
}
