/*
 * A no-op callback: invoking it does nothing and returns Unit.
 */
package com.cylenor.qualitypdv.refatorando.views.activities

class AdicionarMesaDialog1 : () -> Unit {
    override fun invoke() = Unit
}
