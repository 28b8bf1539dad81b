/*
 * Turns an item-based key lambda into an index lookup over items.
 */
package com.cylenor.qualitypdv.refatorando.views.activities

class ItemsKeyFunction(
    private val key: (item: Any) -> Any,
    private val items: List<Any>
) : (Int) -> Any? {
    override operator fun invoke(index: Int): Any? = key(items[index])
}
