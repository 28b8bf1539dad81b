package com.cylenor.qualitypdv.refatorando.viewmodels

/** Callback padrão do `adicionarTransacao`: não faz nada. */

internal object AdicionarTransacaoVazia : () -> Unit {
   /**
    * Does nothing, so callers can skip checking for null.
    */
   override fun invoke() {}
}
