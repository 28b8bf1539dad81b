/*
 * Singleton callback that does nothing, for any () -> Unit parameter.
 */
package com.cylenor.qualitypdv.refatorando.views.activities

object AgregadoEmptyAction: () -> Unit {
    override operator fun invoke() {}
}
