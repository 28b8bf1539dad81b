/*
 * Like ItemKeyAt, but the key function also gets the index, as key(index, items[index]).
 */
package com.cylenor.qualitypdv.refatorando.views.activities

class ItemKeyIndexedAt(
    private val key: (Int, Any?) -> Any?,
    val items: List<Any?>
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        return key.invoke(index, items[index])
    }
}
