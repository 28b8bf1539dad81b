/*
 * Holds a product group's description and numeric id as a serializable value, defaulting to an
 * empty description and id zero.
 */
package com.cylenor.qualitypdv.model

import java.io.Serializable

data class ProdutoGrupo(var descricao: String = ""
                        , var id: Int = 0
                        ): Serializable {
}
