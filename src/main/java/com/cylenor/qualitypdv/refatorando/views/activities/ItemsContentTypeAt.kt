/*
 * Maps a list index to the content type that contentType gives for the element at that index.
 */
package com.cylenor.qualitypdv.refatorando.views.activities

internal class ItemsContentTypeAt(
    private val contentType: (Any?) -> Any?,
    private val items: List<*>
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = contentType(items[index])
}
