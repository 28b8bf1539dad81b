/*
 * Maps a grid index to the key computed for the item at that index.
 */
package com.cylenor.qualitypdv.refatorando.views.activities

class ItemKeyAt(
    private val key: (Any?) -> Any?,
    private val items: List<Any?>
) : Function1<Int, Any?> {
    override fun invoke(index: Int): Any? {
        return key(items[index])
    }
}
