/*
 * Bundles values and callbacks for an insufficient-balance dialog. Every field has a default
 * (amounts zero, flags false, callbacks no-ops), so callers pass only what they need.
 */
package com.cylenor.qualitypdv.model

import java.math.BigDecimal

data class ClienteLimitesDialogParams(
    val title: String="SALDO INSUFICIENTE",
    val limiteValido: BigDecimal = BigDecimal.ZERO,
    val limiteLitroValido: BigDecimal = BigDecimal.ZERO,
    val volumeAbastecimento: BigDecimal = BigDecimal.ZERO,
    val valorTransacao: BigDecimal = BigDecimal.ZERO,
    val temLimiteCadastrado: Boolean = false,
    val temLimiteLitroCadastrado: Boolean = false,
    val confirmCallBack: ()->Unit = {},
    val cancelCallBack: ()->Unit = {}
)
