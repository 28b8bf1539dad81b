/*
 * Handles confirmation of the PostoAki dialog. It hides the dialog, then passes the received
 * String unchanged to descontoPostoAki on the view model.
 */
package com.cylenor.qualitypdv.refatorando.views.activities

import com.cylenor.qualitypdv.refatorando.viewmodels.CarrinhoComprasViewModel
import kotlin.jvm.internal.Lambda

internal class PostoAkiConfirmadoListener(
    private val model: CarrinhoComprasViewModel
) : Lambda<Unit>(1), (String) -> Unit {
    override fun invoke(it: String) {
        model.showPostoAkiDialog = false
        model.descontoPostoAki(it)
    }
}
