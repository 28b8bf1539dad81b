/*
 * Passes each (Int, String) preset pair to tratarLoopPreset. The receiver must be a
 * CarrinhoComprasPresenter, or the cast throws ClassCastException.
 */
package com.cylenor.qualitypdv.carrinhocompras

internal class PresetLoopCallback(
    private val receiver: Any,
) : (Pair<Int, String>) -> Unit {
    override fun invoke(preset: Pair<Int, String>) {
        (receiver as CarrinhoComprasPresenter).tratarLoopPreset(preset)
    }
}
