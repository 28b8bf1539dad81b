/*
 * Pairs a code with a name and builds a multimap keyed by the names of a list of these pairs, each
 * value an empty string; codes never reach the map.
 */
package com.cylenor.qualitypdv.model

import com.google.common.collect.ArrayListMultimap
import com.google.common.collect.Multimap

data class ProdutoPrimario(val code: String, val name: String) {
        companion object {
            fun toMultiMap(formasHabilitadas: List<ProdutoPrimario>): Multimap<String, String> {

                // ArrayListMultimap keeps duplicate key-value pairs, so repeated names keep every
                // entry instead of collapsing to one.
                val formaParaTotalVendas = ArrayListMultimap.create<String, String>()

                formasHabilitadas.map {
                    formasHabilitadas.map {
                        formaParaTotalVendas.put(it.name, "")
                    }
                }
                // An empty input list yields an empty multimap.
                return formaParaTotalVendas
            }
        }}
