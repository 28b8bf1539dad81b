/*
 * Action that sets authorizationDialogErrorFinalizarOSJetOil to true; it never sets it back to
 * false.
 */
package com.cylenor.qualitypdv.refatorando.views.activities

import com.cylenor.qualitypdv.refatorando.viewmodels.CarrinhoComprasViewModel

internal class SetAuthorizationDialogErrorFinalizarOsJetOil(private val model: CarrinhoComprasViewModel) :
    () -> Unit {
    override fun invoke() {
        model.authorizationDialogErrorFinalizarOSJetOil = true
    }
}
