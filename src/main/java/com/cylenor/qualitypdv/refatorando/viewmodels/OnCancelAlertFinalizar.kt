package com.cylenor.qualitypdv.refatorando.viewmodels

/** Ação do `onCancelAlert`: finaliza o carrinho do preset. */
internal class OnCancelAlertFinalizar(private val receiver: CarrinhoComprasViewModel) :
   () -> Unit {
   override fun invoke() {
      // Delegates to the receiver and changes no state here.
      receiver.finalizarCarrinhoPreset()
   }
}
