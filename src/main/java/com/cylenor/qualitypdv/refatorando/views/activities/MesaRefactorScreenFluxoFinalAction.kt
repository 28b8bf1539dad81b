/*
 * Action that delegates to the view model's fluxoFinalAcitivity method when invoked.
 */
package com.cylenor.qualitypdv.refatorando.views.activities

import com.cylenor.qualitypdv.refatorando.viewmodels.MesaViewModel

class MesaRefactorScreenFluxoFinalAction(private val model: MesaViewModel,) : DefaultAction() {
    override fun invoke() {
       model.fluxoFinalAcitivity()
    }
}
