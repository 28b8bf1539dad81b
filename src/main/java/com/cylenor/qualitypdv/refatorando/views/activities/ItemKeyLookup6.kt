/*
 * Looks up the element at an index and returns its key; an out-of-range index throws.
 */
package com.cylenor.qualitypdv.refatorando.views.activities

internal class ItemKeyLookup6(
    private val key: (Any) -> Any?,
    private val items: List<Any>,
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = key(items[index])
}
