/*
 * Describes a failed API call; only message is required, codErro defaults to the generic error
 * code, and callback defaults to doing nothing.
 */
package com.cylenor.qualitypdv.model

import com.quality.webPostoPayServer.sharedutils.ErrosEnum

data class ApiError(
    val status: String = "INTERNAL_SERVER_ERROR",
    val message: String,
    val errors: List<String> = mutableListOf(),
    val codErro: String = ErrosEnum.ERROGENERICO.cod,
    val callback: () -> Unit = {},
)
