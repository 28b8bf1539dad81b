/*
 * Wraps a two-argument callback as a one-argument function, always passing null as the error.
 */
package com.cylenor.qualitypdv.application

class IniciarOperadoraResultHandler(
    private val callback: (Boolean, Throwable?) -> Unit
): Function1<Boolean, Unit> {

    override fun invoke(success: Boolean) {
        callback(success, null)
    }
}
