package com.cylenor.qualitypdv.refatorando.viewmodels

/** Ação do `onCancelAlert`: verifica o pagamento do preset. */
internal class OnCancelAlertVerificarPagamento(private val receiver: CarrinhoComprasViewModel) :
   () -> Unit {
   override fun invoke() {
      // Delegates to the receiver and changes no state here.
      receiver.verificarPagamentoPreset()
   }
}
