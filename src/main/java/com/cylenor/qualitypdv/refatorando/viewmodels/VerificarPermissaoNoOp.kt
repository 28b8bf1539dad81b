/*
 * Do-nothing no-argument function. Each invocation just returns Unit.
 */
package com.cylenor.qualitypdv.refatorando.viewmodels

internal object VerificarPermissaoNoOp : Function0<Unit> {
    override fun invoke() = Unit
}
