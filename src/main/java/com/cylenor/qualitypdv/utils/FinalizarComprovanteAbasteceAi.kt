/*
 * A callable object that, when invoked, only ends the print job of the printer it wraps.
 */
package com.cylenor.qualitypdv.utils

import com.cylenor.qualitypdv.model.impressoras.Impressora

internal class FinalizarComprovanteAbasteceAi(private val gerenciadorImpressao: Impressora) : () -> Unit {
    override fun invoke(){
        gerenciadorImpressao.finalizarImpressao()
    }
}
