/*
 * Maps an index to a key by passing both the index and the item there to the key function.
 */
package com.cylenor.qualitypdv.refatorando.views.activities

import com.cylenor.qualitypdv.model.ItemRestaurante

class ItemsIndexedKey(private val key: (Int, ItemRestaurante) -> Any,
                      private val items: List<ItemRestaurante>
) : Function1<Int, Any> {
    override fun invoke(p1: Int): Any {
        return key(p1, items[p1])
    }
}
