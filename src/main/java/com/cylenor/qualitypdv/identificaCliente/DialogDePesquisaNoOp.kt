/*
 * Stateless callback that does nothing, usable where a search dialog needs a handler.
 */
package com.cylenor.qualitypdv.identificaCliente

internal object DialogDePesquisaNoOp : () -> Unit {
    override fun invoke() {}
}
