/*
 * Takes the code from the Apetrus loyalty dialog, hides that dialog, then passes the code
 * unchecked to validarCodigoApetrus.
 */
package com.cylenor.qualitypdv.refatorando.views.activities

import com.cylenor.qualitypdv.refatorando.viewmodels.CarrinhoComprasViewModel

internal class ValidarCodigoApetrus(private val model: CarrinhoComprasViewModel) :
    (String) -> Unit {
    override fun invoke(it: String) {
        model.showFidelidadeApetrus = false
        model.validarCodigoApetrus(it)
    }
}
