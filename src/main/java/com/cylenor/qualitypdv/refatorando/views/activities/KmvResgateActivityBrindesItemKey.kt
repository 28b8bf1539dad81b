/*
 * Turns a per-item key lambda into a lookup by index into items.
 */
package com.cylenor.qualitypdv.refatorando.views.activities

class KmvResgateActivityBrindesItemKey(
    private val key: (Any?) -> Any?,
    private val items: List<*>
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        return key(items[index])
    }
}
