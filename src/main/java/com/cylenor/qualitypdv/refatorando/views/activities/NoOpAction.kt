/*
 * Callback that does nothing, for slots that require a function.
 */
package com.cylenor.qualitypdv.refatorando.views.activities

internal object NoOpAction : () -> Unit {
    override fun invoke() = Unit
}
