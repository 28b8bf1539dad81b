/*
 * Contract for adapters that filter by a search text and clear that filter.
 */
package com.cylenor.qualitypdv.adapter

interface AdapterFiltravel {
    fun filtra(busca : String)
    fun limpaFiltro()
}
