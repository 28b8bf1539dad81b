/*
 * Maps a list index to the key that key computes for the element at that index.
 */
package com.cylenor.qualitypdv.refatorando.views.activities

private class ItemsKeyAt(
    private val key: (Any?) -> Any?,
    private val items: List<*>
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = key(items[index])
}
