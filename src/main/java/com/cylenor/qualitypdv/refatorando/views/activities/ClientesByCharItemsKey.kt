/*
 * Turns a key function of index and string into one taking only the index, by looking up
 * items[index].
 */
package com.cylenor.qualitypdv.refatorando.views.activities

internal class ClientesByCharItemsKey(
    private val key: (Int, String) -> Any,
    private val items: List<String>
) : (Int) -> Any {

    override fun invoke(index: Int): Any {
        return key(index, items[index])
    }
}
