/*
 * Maps an index to contentType applied to that list element; an out-of-range index throws.
 */
package com.cylenor.qualitypdv.refatorando.views.activities

internal class ItemContentTypeLookup3(
    private val contentType: (Any) -> Any?,
    private val items: List<Any>,
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = contentType(items[index])
}
