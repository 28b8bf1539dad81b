/*
 * Shared callback object that does nothing when invoked.
 */
package com.cylenor.qualitypdv.refatorando.views.activities

internal object FichaCallbackVazio : () -> Unit { override fun invoke() {} }
