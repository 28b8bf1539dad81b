package com.cylenor.qualitypdv.refatorando.viewmodels

/** Callback padrão do `aplicarDescontoCarrinho`: não faz nada. */

internal object AplicarDescontoVazia : () -> Unit {
   /**
    * Does nothing, so callers can skip checking for null.
    */
   override fun invoke() {}
}
