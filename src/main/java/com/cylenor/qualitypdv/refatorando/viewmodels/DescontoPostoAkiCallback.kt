package com.cylenor.qualitypdv.refatorando.viewmodels

import com.cylenor.qualitypdv.model.CarrinhoDeComprasModel

/**
 * Callback do `descontoPostoAki`: com [callbackMessage] preenchida só mostra a mensagem; senão
 * substitui o `CarrinhoDeComprasModel` do ViewModel, atualiza a venda na Activity, avisa o uso do
 * código promocional e marca a venda como tendo usado o desconto.
 */
internal class DescontoPostoAkiCallback(
   private val viewModel: CarrinhoComprasViewModel
) : (CarrinhoDeComprasModel, Boolean, String) -> Unit {
   override fun invoke(
      carrinhoAtualizado: CarrinhoDeComprasModel,
      sucesso: Boolean,
      callbackMessage: String
   ) {
      // sucesso is never read, so any call with an empty message replaces the cart.
      if (callbackMessage.isNotEmpty()) {
         viewModel.showToast.value = callbackMessage
      } else {
         // Assign the cart before atualizarActivity, which reads prazosPagamento from
         // viewModel.carrinhoModel.
         viewModel.carrinhoModel = carrinhoAtualizado
         viewModel.atualizarActivity(
            viewModel.venda,
            viewModel.carrinhoModel.prazosPagamento
         )
         // Reads identificacaoFidelidadePostoAki from the current venda.
         viewModel.showToast.value =
            "Código promocional ${viewModel.venda.identificacaoFidelidadePostoAki} posto aki utilizado com sucesso"
         // Set after the toast is shown.
         viewModel.venda.utilizouDescontoOuResgatePostoAki = true
      }
   }
}
