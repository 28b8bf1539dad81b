/*
 * Does nothing when invoked, so it fits where a () -> Unit callback is required but no follow-up
 * is wanted.
 */
package com.cylenor.qualitypdv.refatorando.views.activities

object ImprimirFichaDone : () -> Unit {
    override fun invoke() {
    }
}
