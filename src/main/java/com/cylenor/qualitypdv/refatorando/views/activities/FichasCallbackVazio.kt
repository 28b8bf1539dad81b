/*
 * Shared callback object that does nothing when invoked.
 */
package com.cylenor.qualitypdv.refatorando.views.activities

internal object FichasCallbackVazio : () -> Unit {
    override fun invoke() {}
}
