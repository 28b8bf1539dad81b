/*
 * Returns null for each index within items, because reading items[index] first makes any other
 * index throw.
 */
package com.cylenor.qualitypdv.refatorando.views.activities

class ItemRestauranteOptions5(val items: List<Any>) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        items[index]
        return null
    }
}
