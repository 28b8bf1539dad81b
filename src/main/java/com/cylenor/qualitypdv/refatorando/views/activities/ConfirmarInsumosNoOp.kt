/*
 * A shared callback that does nothing when invoked.
 */
package com.cylenor.qualitypdv.refatorando.views.activities

private object ConfirmarInsumosNoOp : () -> Unit {
    override fun invoke() {}
}
