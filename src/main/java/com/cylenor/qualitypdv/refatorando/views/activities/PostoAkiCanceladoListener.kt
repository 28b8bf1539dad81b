/*
 * Handles cancelling the PostoAki dialog. It only sets showPostoAkiDialog to false, and no
 * discount call is made.
 */
package com.cylenor.qualitypdv.refatorando.views.activities

import com.cylenor.qualitypdv.refatorando.viewmodels.CarrinhoComprasViewModel
import kotlin.jvm.internal.Lambda

internal class PostoAkiCanceladoListener(
    private val model: CarrinhoComprasViewModel
) : Lambda<Unit>(0), () -> Unit {
    override fun invoke() {
        model.showPostoAkiDialog = false
    }
}
