/*
 * Turns a receiver-style content-type function into a lookup by index, applying it to the item in
 * items at that index.
 */
package com.cylenor.qualitypdv.refatorando.views.activities

class ItemsContentType<T>(
    private val contentType: T.() -> Any?,
    private val items: List<T>,
) : Function1<Int, Any?> {

    override fun invoke(index: Int): Any? = contentType.invoke(items.get(index))
}
