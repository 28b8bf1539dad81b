/*
 * Turns a per-item contentType lambda into a lookup by index into items.
 */
package com.cylenor.qualitypdv.refatorando.views.activities

class KmvResgateActivityBrindesContentType(
    private val contentType: (Any?) -> Any?,
    private val items: List<*>
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        return contentType(items[index])
    }
}
