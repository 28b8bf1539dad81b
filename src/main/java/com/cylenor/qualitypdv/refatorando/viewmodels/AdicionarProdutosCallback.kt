package com.cylenor.qualitypdv.refatorando.viewmodels

import com.cylenor.qualitypdv.model.CarrinhoDeComprasModel

/**
 * Callback disparado ao adicionar produtos no carrinho: com [callbackMessage] preenchida só
 * mostra a mensagem; em sucesso substitui o `CarrinhoDeComprasModel` do ViewModel e atualiza a
 * venda na Activity; senão mostra o erro.
 */
internal class AdicionarProdutosCallback(
   private val viewModel: CarrinhoComprasViewModel
) : (CarrinhoDeComprasModel, Boolean, String) -> Unit {
   override fun invoke(
      carrinhoAtualizado: CarrinhoDeComprasModel,
      sucesso: Boolean,
      callbackMessage: String
   ) {
      // A non-empty message is checked first, so it wins even when sucesso is true, and the cart
      // is then left unchanged.
      if (callbackMessage.isNotEmpty()) {
         viewModel.showToast.value = callbackMessage
      } else if (sucesso) {
         // Assign the cart before atualizarActivity, because that call reads prazosPagamento from
         // viewModel.carrinhoModel.
         viewModel.carrinhoModel = carrinhoAtualizado
         viewModel.atualizarActivity(
            viewModel.venda,
            viewModel.carrinhoModel.prazosPagamento
         )
      } else {
         // This branch only runs with an empty callbackMessage, so only the fixed text is shown.
         viewModel.showToast.value =
            "Erro ao adicionar produtos.\n" + callbackMessage
      }
   }
}
