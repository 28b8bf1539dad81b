/*
 * Shared stateless function that ignores its input and always returns null.
 */
package com.cylenor.qualitypdv.refatorando.views.activities

internal object NullContentTypeFunction : (Any?) -> Nothing? {
    override fun invoke(value: Any?): Nothing? = null
}
