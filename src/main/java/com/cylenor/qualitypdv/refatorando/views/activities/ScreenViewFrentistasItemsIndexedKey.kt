/*
 * Gives the grid key for an index by passing both the index and the item at that index to the
 * wrapped key function.
 */
package com.cylenor.qualitypdv.refatorando.views.activities

public class ScreenViewFrentistasItemsIndexedKey(
    private val key: Function2<Int, Any, Any>,
    private val items: List<Any>,
) : Function1<Int, Any> {
    override fun invoke(index: Int): Any = key.invoke(index, items[index])
}
