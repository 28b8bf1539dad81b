/*
 * Reports a null content type for every index, after reading the item, so an out-of-range index
 * still throws.
 */
package com.cylenor.qualitypdv.refatorando.views.activities

public class ScreenViewBicosItemsIndexedType(
    private val items: List<Any>,
) : Function1<Int, Any?> {
    override fun invoke(index: Int): Any? {
        items[index]
        return null
    }
}
