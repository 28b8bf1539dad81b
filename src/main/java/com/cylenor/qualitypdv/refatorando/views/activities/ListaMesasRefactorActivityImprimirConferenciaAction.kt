/*
 * Wraps a reprint request as a no-argument callable that calls the activity's conference printing
 * again with the same text and the print count raised by one.
 */
package com.cylenor.qualitypdv.refatorando.views.activities

private class ListaMesasRefactorActivityImprimirConferenciaAction(
    private val activity: ListaMesasRefactorActivity,
    private val textoConferencia: String,
    private val numeroImpressoes: Int
) : () -> Unit {
    override fun invoke() {
        activity.imprimirConferenciaMesa(textoConferencia, numeroImpressoes + 1)

    }
}
