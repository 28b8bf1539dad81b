/*
 * Turns a receiver-style key function into a key lookup by index, applying it to the item in
 * items.
 */
package com.cylenor.qualitypdv.refatorando.views.activities

class ItemsKey<T>(
    private val key: T.() -> Any,
    private val items: List<T>,
) : Function1<Int, Any> {

    override fun invoke(index: Int): Any = key.invoke(items.get(index))
}
