/*
 * Looks up the item at the index, throwing if out of range, then returns a null content type.
 */
package com.cylenor.qualitypdv.refatorando.views.activities

import com.cylenor.qualitypdv.model.ItemRestaurante

class ItemsIndexedDefaultContentType(private val items: List<ItemRestaurante>
) : Function1<Int, Nothing?> {
    override fun invoke(p1: Int): Nothing? {
        val item = items[p1]
        return null
    }
}
