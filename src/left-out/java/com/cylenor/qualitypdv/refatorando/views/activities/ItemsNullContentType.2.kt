/*
 * Content-type lookup that ignores its item and always returns null.
 */
package com.cylenor.qualitypdv.refatorando.views.activities

object ItemsNullContentType : Function1<Any?, Nothing?> {

    override fun invoke(item: Any?): Nothing? = null
}
