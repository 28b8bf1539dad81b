/*
 * Maps an index to a content type by applying the given function to the item stored there.
 */
package com.cylenor.qualitypdv.refatorando.views.activities

import com.cylenor.qualitypdv.model.ItemRestaurante

class ItemsDefaultContentTypeOf(private val contentType: (ItemRestaurante) -> Object,
                                private val items: List<ItemRestaurante>
) : Function1<Int, Object> {
    override fun invoke(p1: Int): Object {
        return contentType(items[p1])
    }
}
