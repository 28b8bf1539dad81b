/*
 * A no-argument callback that has no effect when it is invoked.
 */
package com.cylenor.qualitypdv.carrinhocompras

internal object TratarResgateCashBackNoOp : () -> Unit {
    override fun invoke() {}
}
