/*
 * A content-type function that ignores its item and always returns null.
 */
package com.cylenor.qualitypdv.refatorando.views.activities

object ItemsNullContentType : (Any?) -> Any? {
    override operator fun invoke(item: Any?): Any? = null
}
