package com.cylenor.qualitypdv.refatorando.viewmodels

/** Repassa o resultado do `fluxoPreset` pro `tratarLoopPreset`. */
internal class FluxoPresetTratarLoop(private val receiver: CarrinhoComprasViewModel) :
   (Pair<Int, String>) -> Unit {
   override fun invoke(resultado: Pair<Int, String>) {
      // Passes the pair on unchanged.
      receiver.tratarLoopPreset(resultado)
   }
}
