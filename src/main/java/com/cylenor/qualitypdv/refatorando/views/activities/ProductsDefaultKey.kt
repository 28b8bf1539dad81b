package com.cylenor.qualitypdv.refatorando.views.activities

// Default content type for list items: every item maps to null.
object ProductsDefaultKey : (Any?) -> Any? {
    /**
     * Returning null for every item gives them all the same content type.
     */
    override fun invoke(item: Any?): Nothing? {
        return null
    }

}
