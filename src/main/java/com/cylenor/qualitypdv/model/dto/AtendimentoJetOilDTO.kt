/*
 * Describes one service visit by id, date text and BigDecimal amount.
 */
package com.cylenor.qualitypdv.model.dto

import java.math.BigDecimal

/**
 * Every field has a default, so it can be built with no arguments; only selected is mutable.
 */
data class AtendimentoJetOilDTO(
    val idAtendimento: Int = 0,
    val dataAtendimento: String = "",
    val valorAtendimento: BigDecimal = BigDecimal.ZERO,
    var selected: Boolean = false
)
