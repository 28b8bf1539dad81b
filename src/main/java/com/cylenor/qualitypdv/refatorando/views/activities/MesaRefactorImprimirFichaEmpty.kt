/*
 * No-op DefaultAction for places that require an action but need none.
 */
package com.cylenor.qualitypdv.refatorando.views.activities

object MesaRefactorImprimirFichaEmpty: DefaultAction() {
    override fun invoke() {}
}
