/*
 * Turns an item-based contentType lambda into an index-based lookup; an index outside items
 * throws.
 */
package com.cylenor.qualitypdv.refatorando.views.activities

class ItemsContentTypeFunction(
    private val contentType: (item: Any?) -> Any?,
    private val items: List<Any>
) : (Int) -> Any? {
    override operator fun invoke(index: Int): Any? = contentType(items[index])
}
