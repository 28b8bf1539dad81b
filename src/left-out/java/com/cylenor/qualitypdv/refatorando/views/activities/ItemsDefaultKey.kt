/*
 * Turns a list index into a key by applying the key function to the item at that index.
 */
package com.cylenor.qualitypdv.refatorando.views.activities

import com.cylenor.qualitypdv.model.ItemRestaurante

class ItemsDefaultKey(private val key: (ItemRestaurante) -> Any,
                      private val items: List<ItemRestaurante>
) : Function1<Int, Any> {
    override fun invoke(p1: Int): Any {
        return key(items[p1])
    }
}
