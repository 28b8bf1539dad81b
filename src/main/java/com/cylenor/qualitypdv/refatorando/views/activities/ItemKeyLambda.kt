package com.cylenor.qualitypdv.refatorando.views.activities

/**
 * Resolves the key of the item at the given index from an indexed key function.
 */
class ItemKeyLambda(
    private val key: (Int, Any?) -> Any,
    private val items: List<Any?>
) : Function1<Int, Any> {
    /**
     * Throws IndexOutOfBoundsException when index is outside items.
     */
    override fun invoke(index: Int): Any = key(index, items[index])
}
