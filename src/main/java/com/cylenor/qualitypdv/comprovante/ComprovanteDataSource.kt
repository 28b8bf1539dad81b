/*
 * Singleton that forwards a fiscal-note request for a sale id to Repository and relays its success
 * and ApiError callbacks unchanged. One method uses the regular endpoint and the other the
 * printer-trigger variant.
 */
package com.cylenor.qualitypdv.comprovante

import com.cylenor.qualitypdv.dataservice.Repository
import com.cylenor.qualitypdv.model.ApiError

object ComprovanteDataSource {

  fun emitirNotaFiscal(idVenda : Int, onSucesso : () -> Unit, onError: (ApiError) -> Unit) {
    Repository.getNotaFiscal(
      idVenda,
      {
        onSucesso()
      }, {
        onError(it)
      }
    )
  }

  fun emitirNotaFiscalImpressoraDisparo(idVenda : Int, onSucesso : () -> Unit, onError: (ApiError) -> Unit) {
    Repository.getNotaFiscalImpressoraDisparo(
      idVenda,
      {
       onSucesso()
      }, {
       onError(it)
      }
    )
  }
}
