/*
 * Another no-op DefaultAction; invoking it has no effect at all.
 */
package com.cylenor.qualitypdv.refatorando.views.activities

object MesaRefactorImprimirFichaExpedicaoEmpty: DefaultAction() {
    override fun invoke() {}
}
