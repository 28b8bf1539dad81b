package com.cylenor.qualitypdv.refatorando.viewmodels

/** Fecha o dialog de confirmação do resgate de cashback Cibus. */
internal class ResgateCibusFecharDialogSegundo(private val viewModel: CarrinhoComprasViewModel) :
   () -> Unit {
   override fun invoke() {
      // Only closes the dialog and changes no other state.
      viewModel.showConfirmDialog = false
   }
}
