/*
 * Adapts a per-item content-type function to lookup by list index.
 */
package com.cylenor.qualitypdv.refatorando.views.dialogs

class ItensVariveisContentType(
    private val contentType: (item: String) -> Any?,
    private val items: List<String>,
): (Int) -> Any? {
    override fun invoke(index: Int): Any? = contentType(items[index])
}
