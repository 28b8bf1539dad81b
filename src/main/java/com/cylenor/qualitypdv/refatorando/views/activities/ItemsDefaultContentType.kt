/*
 * Returns null for any item, giving all items the same null content type.
 */
package com.cylenor.qualitypdv.refatorando.views.activities

import com.cylenor.qualitypdv.model.ItemRestaurante

object ItemsDefaultContentType : Function1<ItemRestaurante, Nothing?> {
    override fun invoke(p1: ItemRestaurante): Nothing? {
        return null
    }
}
