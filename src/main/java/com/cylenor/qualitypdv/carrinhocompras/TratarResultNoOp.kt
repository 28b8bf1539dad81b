/*
 * A no-argument callback that ignores every call made to it.
 */
package com.cylenor.qualitypdv.carrinhocompras

internal object TratarResultNoOp : () -> Unit {
    override fun invoke() {}
}
