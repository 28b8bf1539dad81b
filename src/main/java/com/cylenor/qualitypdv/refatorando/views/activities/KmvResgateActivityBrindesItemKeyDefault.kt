/*
 * Key function that returns null for any item it is given.
 */
package com.cylenor.qualitypdv.refatorando.views.activities

object KmvResgateActivityBrindesItemKeyDefault : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? {
        return null
    }
}
