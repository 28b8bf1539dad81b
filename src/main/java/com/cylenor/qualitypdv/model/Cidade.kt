/*
 * Stores a city record whose toString returns only nome, so displaying the object shows just the
 * name.
 */
package com.cylenor.qualitypdv.model

import java.io.Serializable

data class Cidade(val codigo: Int, val nome: String = "", val estado: String = "", val uf: String = "") : Serializable {
    override fun toString(): String {
        return nome
    }
}
