/*
 * Passes each received string to the activity's imprimirSangria, always with 0 as first argument.
 */
package com.cylenor.qualitypdv.refatorando.views.activities

internal class SangriaScreenPrintSangria(private val activity: SangriaRefactorActivity) :
    (String) -> Unit {
  override fun invoke(it: String) = activity.imprimirSangria(0, it)
}
