/*
 * Callback taking a Boolean answer that prints the draw coupon text, then hands off to
 * ProximoCupomSorteio to continue with the next coupon number.
 */
package com.cylenor.qualitypdv.refatorando.views.activities

import com.cylenor.qualitypdv.utils.imprimirTextoGenerico

internal class ConfirmacaoCupomSorteio(
    private val activity: ComprovanteRefactorActivity,
    private val txt: String,
    private val qtdCupons: Int,
    private val contador: Int,
    private val cb: () -> Unit
) : (Boolean) -> Unit {
    /**
     * The Boolean is not read, so the text prints whatever the answer was.
     */
    override fun invoke(result: Boolean) {
        imprimirTextoGenerico(activity, txt) {
            ProximoCupomSorteio(activity, qtdCupons, contador, txt, cb).invoke()
        }
    }
}
