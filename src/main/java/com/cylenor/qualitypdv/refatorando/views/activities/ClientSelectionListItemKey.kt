/*
 * Returns key applied to the item at index; an out-of-range index throws.
 */
package com.cylenor.qualitypdv.refatorando.views.activities

internal class ClientSelectionListItemKey(
    private val key: (Any?) -> Any?,
    private val items: List<Any?>,
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = key(items[index])
}
