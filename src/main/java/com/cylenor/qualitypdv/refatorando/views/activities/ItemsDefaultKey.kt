/*
 * Returns null as the key for any value it receives.
 */
package com.cylenor.qualitypdv.refatorando.views.activities

internal object ItemsDefaultKey : (Any?) -> Any? {
    override fun invoke(item: Any?): Any? = null
}
