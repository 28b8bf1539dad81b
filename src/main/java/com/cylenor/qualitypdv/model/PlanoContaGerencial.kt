/*
 * Serializable account record whose toString returns only conta, so converting it to a string
 * shows just that text.
 */
package com.cylenor.qualitypdv.model

import java.io.Serializable

data class PlanoContaGerencial(
    var id: Int,
    var natureza: String,
    var ativo: Boolean,
    var conta: String
) : Serializable {
    override fun toString(): String {
        return conta
    }
}
