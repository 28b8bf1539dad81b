/*
 * Maps a list index to the key computed from that string item.
 */
package com.cylenor.qualitypdv.refatorando.views.dialogs

class ItensVariveisKey(
    private val key: (item: String) -> Any,
    private val items: List<String>,
): (Int) -> Any? {
    override fun invoke(index: Int): Any = key(items[index])
}
