/*
 * Turns a per-item key function into a per-index one by applying it to items[index].
 */
package com.cylenor.qualitypdv.refatorando.views.activities

class ItemKeyAt(
    private val key: (Any?) -> Any?,
    val items: List<Any?>
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        return key.invoke(items[index])
    }
}
