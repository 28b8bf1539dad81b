/*
 * Serializable client cost-centre row whose toString returns only descricao, so printed lists show
 * that text.
 */
package com.cylenor.qualitypdv.model

import java.io.Serializable

data class ClienteCentroCusto(
    val id: Int,
    val clienteIdq: Int,
    val descricao: String
): Serializable {
    override fun toString(): String {
        return descricao
    }
}
