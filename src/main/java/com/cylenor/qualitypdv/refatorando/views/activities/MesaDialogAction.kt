/*
 * Handles a table option. Index 0 asks for a table number in a text dialog, and any other index
 * asks the view model to start the barcode activity.
 */
package com.cylenor.qualitypdv.refatorando.views.activities

import com.cylenor.qualitypdv.utils.isOnlyDigits
import com.cylenor.qualitypdv.view.DialogConstrutor

class MesaDialogAction(private val activity: MainRefactorActivity) : (Int) -> Unit {
    override fun invoke(i: Int) {
        if (i == 0) {
            val dialogBuilder = DialogConstrutor.criarTextInputDialog(activity, "Informe o número da mesa:",
                1, 0, 5, { input ->
                    val isNumeric = input.isOnlyDigits()
                    // Digit-only input is converted to an Int and passed to pagarMesa. Anything
                    // else sets the view model's toast text.
                    if (isNumeric)activity.mainViewModel.pagarMesa(input.toInt())
                    else activity.mainViewModel.showToast.value = "Número de mesa inválido"
                }, {})
            dialogBuilder.show()
        } else activity.mainViewModel.startBarCodeActivity.value = true
    }
}
