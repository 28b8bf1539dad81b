package com.cylenor.qualitypdv.refatorando.viewmodels

/** Callback padrão do `checarPrecoCusto`: não faz nada. */

internal object ChecarPrecoCustoVazia : () -> Unit {
   /**
    * Does nothing, so callers can skip checking for null.
    */
   override fun invoke() {}
}
