package com.cylenor.qualitypdv.refatorando.views.activities

// Maps a list position to the item key produced by the given key function.
class ItemsIndexedDefault(
    private val key: (Int, Any?) -> Any,
    private val items: List<*>,
) : (Int) -> Any? {
    /**
     * Throws if index is outside the items list; the item is passed to key with its index.
     */
    override fun invoke(index: Int): Any? {
        return key(index, items[index])
    }
}
