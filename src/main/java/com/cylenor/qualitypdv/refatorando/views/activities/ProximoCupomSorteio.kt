/*
 * Continuation that calls the activity's imprimirCuponsSorteio with the counter advanced, keeping
 * the same quantity, text and callback.
 */
package com.cylenor.qualitypdv.refatorando.views.activities

internal class ProximoCupomSorteio(
    private val activity: ComprovanteRefactorActivity,
    private val qtdCupons: Int,
    private val contador: Int,
    private val txt: String,
    private val cb: () -> Unit
) : () -> Unit {
    override fun invoke() {
        // A contador of 4 continues the printing at 5.
        activity.imprimirCuponsSorteio(qtdCupons, contador + 1, txt, cb)
    }
}
