/*
 * A stateless singleton error handler that writes the ApiError's message to Logger and shows
 * nothing to the user.
 */
package com.cylenor.qualitypdv.carrinhocompras

import com.cylenor.qualitypdv.model.ApiError
import com.cylenor.qualitypdv.utils.Logger

internal object CarregarProdutosErrorHandler : (ApiError) -> Unit {
    override fun invoke(error: ApiError) {
        Logger.writeLog(error.message)
    }
}
