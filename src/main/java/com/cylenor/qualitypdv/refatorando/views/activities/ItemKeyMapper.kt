package com.cylenor.qualitypdv.refatorando.views.activities

// Maps a list index to the value the given function computes for the item at that index.
class ItemKeyMapper(

    private val items: List<*>,

    private val key: (Any?) -> Any?

) : (Int) -> Any? {

    /**
     * Throws when index is outside items; the key function receives null items unchanged.
     */
    override fun invoke(index: Int): Any? {

        return key(items[index])

    }

}
