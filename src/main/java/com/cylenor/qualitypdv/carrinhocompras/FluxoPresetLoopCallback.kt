/*
 * Forwards each (Int, String) preset pair to tratarLoopPreset, like PresetLoopCallback does. A
 * receiver that is not a CarrinhoComprasPresenter throws ClassCastException.
 */
package com.cylenor.qualitypdv.carrinhocompras

internal class FluxoPresetLoopCallback(
    private val receiver: Any,
) : (Pair<Int, String>) -> Unit {
    override fun invoke(preset: Pair<Int, String>) {
        (receiver as CarrinhoComprasPresenter).tratarLoopPreset(preset)
    }
}
