/*
 * Content-type lookup by index that always gives null, after first reading the item.
 */
package com.cylenor.qualitypdv.refatorando.views.activities

class IndexedItemsNullContentType<T>(
    private val items: List<T>,
) : Function1<Int, Nothing?> {

    override fun invoke(index: Int): Nothing? {
        // The item itself is not used, but reading it makes an index out of range throw.
        items.get(index)
        return null
    }
}
