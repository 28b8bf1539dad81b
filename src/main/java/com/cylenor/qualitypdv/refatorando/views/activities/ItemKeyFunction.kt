/*
 * Turns an (index, sale) key function into an index-only lookup over the given list.
 */
package com.cylenor.qualitypdv.refatorando.views.activities

import com.cylenor.qualitypdv.model.Venda

class ItemKeyFunction(private val key: (Int, Venda) -> Any, private val items: List<Venda>) :
    (Int) -> Any {
    override fun invoke(p1: Int): Any {
        return key(p1, items[p1])
    }
}
