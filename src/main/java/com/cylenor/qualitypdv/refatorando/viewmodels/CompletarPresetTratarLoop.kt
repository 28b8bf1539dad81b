package com.cylenor.qualitypdv.refatorando.viewmodels

/** Repassa o resultado da verificação do abastecimento do `completarAbastecimentoPreset` pro
 * `tratarLoopPreset`. */
internal class CompletarPresetTratarLoop(private val receiver: CarrinhoComprasViewModel) :
   (Pair<Int, String>) -> Unit {
   override fun invoke(resultado: Pair<Int, String>) {
      // Passes the pair on unchanged, keeping its order.
      receiver.tratarLoopPreset(resultado)
   }
}
