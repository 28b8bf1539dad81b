package com.cylenor.qualitypdv.refatorando.viewmodels

/** Erro da verificação do abastecimento: só mostra o toast. */
internal class CompletarPresetMostrarErro(private val viewModel: CarrinhoComprasViewModel) :
   (String) -> Unit {
   override fun invoke(it: String) {
      // The whole string is shown as the toast text.
      viewModel.showToast.value = it
   }
}
