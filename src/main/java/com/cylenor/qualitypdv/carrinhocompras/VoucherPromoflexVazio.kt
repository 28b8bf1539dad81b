/*
 * Single shared zero-argument callback whose invoke does nothing, for callers that need a no-op
 * action.
 */
package com.cylenor.qualitypdv.carrinhocompras

import kotlin.jvm.internal.Lambda

internal object VoucherPromoflexVazio : Lambda<Unit>(0), () -> Unit {
    override fun invoke() {
    }
}
