/*
 * Empty handler for slots that require a callback but should do nothing.
 */
package com.cylenor.qualitypdv.refatorando.views.activities

object ModalConfirmarCouvertNoOp : (() -> Unit) {
    override fun invoke() { }
}
