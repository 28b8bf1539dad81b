/*
 * Empty no-argument callback for places that require a click or dismiss lambda.
 */
package com.cylenor.qualitypdv.refatorando.views.activities

private object OpcoesMesaDialogNoop : () -> Unit {
    override fun invoke() {}
}
