/*
 * Stateless singleton that maps every value, including null, to null.
 */
package com.cylenor.qualitypdv.refatorando.views.activities

internal object NullKeyFunction : (Any?) -> Nothing? {
    override fun invoke(value: Any?): Nothing? = null
}
