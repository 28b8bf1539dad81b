/*
 * Wraps a no-argument function and runs it unchanged on each invoke.
 */
package com.cylenor.qualitypdv.refatorando.views.activities

private class OptionSelectClick(val function: Function0<Unit>) : Function0<Unit> {
    override fun invoke() {
        function.invoke()
    }
}
