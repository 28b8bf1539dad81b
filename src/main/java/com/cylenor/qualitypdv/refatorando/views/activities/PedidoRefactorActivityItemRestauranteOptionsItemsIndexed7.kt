/*
 * Turns a two-argument key function into an index-only one by fetching the list item at that index
 * and passing both to key.
 */
package com.cylenor.qualitypdv.refatorando.views.activities

class ItemRestauranteOptions7(
    val key: (Int, Any) -> Any,
    val items: List<Any>
) : (Int) -> Any {
    override fun invoke(index: Int): Any {
        return key(index, items[index])
    }
}
