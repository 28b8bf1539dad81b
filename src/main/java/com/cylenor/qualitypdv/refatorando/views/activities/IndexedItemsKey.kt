/*
 * Turns a key function that takes an index and an item into a key function that takes only the
 * index.
 */
package com.cylenor.qualitypdv.refatorando.views.activities

class IndexedItemsKey<T>(
    private val key: (Int, T) -> Any,
    private val items: List<T>,
) : Function1<Int, Any> {

    /**
     * The item is read from items at index, so an index out of range throws.
     */
    override fun invoke(index: Int): Any = key.invoke(index, items.get(index))
}
