/*
 * A single shared no-argument function object whose invoke does nothing.
 */
package com.cylenor.qualitypdv.refatorando.views.activities

private object OptionSelect1 : Function0<Unit> {
    override fun invoke() {
    }
}
