/*
 * Selection callback for the fiscal document type dialog: hides the dialog and stores the chosen
 * string on the model's sale as given.
 */
package com.cylenor.qualitypdv.refatorando.views.activities

import com.cylenor.qualitypdv.refatorando.viewmodels.CarrinhoComprasViewModel

internal class SelectTipoDocumentoFiscal(private val model: CarrinhoComprasViewModel) :
    (String) -> Unit {
    override fun invoke(it: String) {
        model.showSelecaoTipoDocumentoFiscal = false
        model.venda.tipoDocumentoFiscalEscolhido = it
    }
}
