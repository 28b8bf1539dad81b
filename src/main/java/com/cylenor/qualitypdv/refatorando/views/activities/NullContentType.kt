/*
 * Content-type function that gives every item the null content type.
 */
package com.cylenor.qualitypdv.refatorando.views.activities

object NullContentType : Function1<Any?, Nothing?> {
    override fun invoke(p1: Any?): Nothing? = null
}
