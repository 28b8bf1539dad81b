/*
 * Key function that returns null for every value, so items get no key.
 */
package com.cylenor.qualitypdv.refatorando.views.activities

object NoItemKey : (Any?) -> Any? {
    override fun invoke(value: Any?): Any? {
        return null
    }
}
