package com.cylenor.qualitypdv.refatorando.viewmodels

/** Mostra o toast [mensagem] e encerra a tela do carrinho de compras. */
internal class FinalizarPresetMostrarFinalizar(
   private val viewModel: CarrinhoComprasViewModel,
   private val mensagem: String
) : () -> Unit {
   override fun invoke() {
      // The toast is set before the screen is told to finish.
      viewModel.showToast.value = mensagem
      viewModel.finishActivity.value = true
   }
}
