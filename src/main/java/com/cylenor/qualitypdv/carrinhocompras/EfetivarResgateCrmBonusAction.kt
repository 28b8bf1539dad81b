/*
 * A zero-argument action whose invocation has no effect, for callers that need a () -> Unit.
 */
package com.cylenor.qualitypdv.carrinhocompras

internal object EfetivarResgateCrmBonusAction : () -> Unit {
    override fun invoke() {}
}
