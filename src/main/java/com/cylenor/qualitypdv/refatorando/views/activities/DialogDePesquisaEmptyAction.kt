/*
 * A shared no-op callback for parameters that require a function.
 */
package com.cylenor.qualitypdv.refatorando.views.activities

internal object DialogDePesquisaEmptyAction : () -> Unit {
    override fun invoke() {
    }
}
