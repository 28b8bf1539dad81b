/*
 * Pairs a sale id with a transaction package string; withId returns a copy carrying the given id.
 */
package com.cylenor.qualitypdv.model

data class PacoteTransacao(
    override val id: Long = 0L,
    var idVenda: Long,
    var pacoteTransacao: String
) : Bean {
    override fun withId(id: Long): Bean {
        return copy(id = id)
    }
}
