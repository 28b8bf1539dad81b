/*
 * A callable object that ends the printer's job, then hides the loader, then signals success,
 * always in that order.
 */
package com.cylenor.qualitypdv.utils

import com.cylenor.qualitypdv.model.impressoras.Impressora

internal class FinalizarImpressaoTextoGenerico(private val gerenciadorImp: Impressora, private val loader: (Boolean) -> Unit, private val sucesso: () -> Unit) : () -> Unit {
    override fun invoke(){
        gerenciadorImp.finalizarImpressao()
        loader(false)
        sucesso()
    }
}
