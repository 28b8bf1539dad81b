/*
 * Single shared Boolean callback that ignores its argument and does nothing.
 */
package com.cylenor.qualitypdv.refatorando.views.activities

internal object NoOpBooleanAction : (Boolean) -> Unit {
    override fun invoke(value: Boolean) {
        // Valor não utilizado.
    }
}
