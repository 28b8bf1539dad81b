package com.cylenor.qualitypdv.refatorando.viewmodels

import com.cylenor.qualitypdv.model.CarrinhoDeComprasModel

/**
 * Confirmação do `adicionarTransacao`: fecha o dialog de confirmação, aplica o carrinho
 * alterado no ViewModel e chama o [callback].
 */
internal class AdicionarTransacaoCallback(
   private val viewModel: CarrinhoComprasViewModel,
   private val carrinho: CarrinhoDeComprasModel,
   private val callback: () -> Unit
) : () -> Unit {
   override fun invoke() {
      // The dialog is closed before the cart is applied, and the callback runs last.
      viewModel.showConfirmDialog = false
      // Applies the cart that was captured when this callback was built, not the current one.
      viewModel.tratarAlteracaoCarrinho(carrinho)
      callback()
   }
}
