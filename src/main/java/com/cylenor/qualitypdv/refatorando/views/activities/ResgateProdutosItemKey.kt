/*
 * Turns a key function that takes an index and an item into one that takes only the index, looking
 * the item up in the list. An out-of-range index throws.
 */
package com.cylenor.qualitypdv.refatorando.views.activities

class ResgateProdutosItemKey<T>(
    private val key: Function2<Int, T, Any>,
    private val items: List<T>
) : Function1<Int, Any> {
    override fun invoke(index: Int): Any =
        key.invoke(index, items[index])
}
