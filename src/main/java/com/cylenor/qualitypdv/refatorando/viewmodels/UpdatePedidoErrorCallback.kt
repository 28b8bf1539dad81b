/*
 * Wraps a no-argument callback as an ApiError handler. The error value is discarded.
 */
package com.cylenor.qualitypdv.refatorando.viewmodels

import com.cylenor.qualitypdv.model.ApiError

internal class UpdatePedidoErrorCallback(
    private val callback: () -> Unit
) : (ApiError) -> Unit {
    override fun invoke(it: ApiError) {
        callback()
    }
}
