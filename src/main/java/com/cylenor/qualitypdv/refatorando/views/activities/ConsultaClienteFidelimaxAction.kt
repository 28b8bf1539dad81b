/*
 * Checks text typed for a customer lookup and either forwards it to the main view model or shows
 * an error toast.
 */
package com.cylenor.qualitypdv.refatorando.views.activities

import com.cylenor.qualitypdv.application.PDVApplication
import com.cylenor.qualitypdv.utils.isOnlyDigits

class ConsultaClienteFidelimaxAction(
    private val activity: MainRefactorActivity,
    private val messageError: String,
) : (String) -> Unit {
    override fun invoke(value: String) {
        // Needs at least 11 characters, all digits: an 11-digit string passes, while 10 digits or
        // any dash fails.
        val isDigits = value.length >= 11 && value.isOnlyDigits()
        if (isDigits) {
            // This flag picks which argument of consultarClienteFidelimax gets the value, and the
            // other gets null.
            if (PDVApplication.tipoFidelimaxTelefone) {
                activity.mainViewModel.consultarClienteFidelimax(null, value)
            } else {
                activity.mainViewModel.consultarClienteFidelimax(value, null)
            }
        } else {
            activity.mainViewModel.showToast.value = messageError
        }
    }
}
