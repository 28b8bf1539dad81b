/*
 * A callback that does nothing, for places that require a () -> Unit action.
 */
package com.cylenor.qualitypdv.refatorando.views.activities

object ConfirmarInsumosPopUpNoOp : () -> Unit {
    override fun invoke() {
    }
}
