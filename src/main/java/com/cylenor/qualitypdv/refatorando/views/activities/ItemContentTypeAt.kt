/*
 * Adapts an item-based content-type function to an index-based one by passing items[index] to it.
 */
package com.cylenor.qualitypdv.refatorando.views.activities

class ItemContentTypeAt(
    private val contentType: (Any?) -> Any?,
    val items: List<Any?>
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        return contentType.invoke(items[index])
    }
}
