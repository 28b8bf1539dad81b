package com.cylenor.qualitypdv.refatorando.viewmodels

import com.cylenor.qualitypdv.preset.PresetController

/**
 * Retorno do `completarAbastecimentoPreset`: [sucesso]=true liga o loading e começa a verificar o
 * abastecimento; false mostra [retorno] e abre o alerta de erro do preset.
 */
internal class CompletarPresetCallback(private val viewModel: CarrinhoComprasViewModel) :
   (Boolean, String) -> Unit {
   override fun invoke(sucesso: Boolean, retorno: String) {
      if (sucesso) {
         // Loading is turned on before verification starts.
         viewModel.loading = true
         // Throws if presetController is null at this point.
         val presetController: PresetController = viewModel.presetController!!
         presetController.presetVerificarAbastec(
            CompletarPresetTratarLoop(viewModel),
            CompletarPresetMostrarErro(viewModel)
         )
      } else {
         // On failure the toast text is the retorno string.
         viewModel.showToast.value = retorno
         viewModel.alertDialog = true
         // Tells the alert which error type to handle for this dialog.
         viewModel.typeAlertDialog = CarrinhoComprasViewModel.TypeAlertDialog.COMPLETAR_PRESET_ERRO
      }
   }
}
