package com.cylenor.qualitypdv.refatorando.views.activities

class NoIndexedContentType(
    private val items: List<Any?>,
) : (Int) -> Any? {
    /**
     * Gives every item a null content type.
     */
    override fun invoke(index: Int): Any? {
        // Only the index access is kept; no content type is given
        items[index]
        return null
    }
}
