package com.cylenor.qualitypdv.refatorando.viewmodels

import com.cylenor.qualitypdv.model.ApiError

/** Em caso de erro da API no `checarPrecoCusto`, segue chamando o [callback]. */
internal class ChecarPrecoCustoCallback(private val callback: () -> Unit) : (ApiError) -> Unit {
   override fun invoke(it: ApiError) {
      // The ApiError is ignored, so an error continues the same way as a success.
      callback()
   }
}
