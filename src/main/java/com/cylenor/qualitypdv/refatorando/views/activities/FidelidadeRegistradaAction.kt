/*
 * Zero-argument callback that forwards each invocation to onFidelidadeRegistrada on the activity
 * it holds.
 */
package com.cylenor.qualitypdv.refatorando.views.activities

class FidelidadeRegistradaAction(private val activity: ComprovanteRefactorActivity) : () -> Unit {
    override fun invoke() {
        activity.onFidelidadeRegistrada()
    }
}
