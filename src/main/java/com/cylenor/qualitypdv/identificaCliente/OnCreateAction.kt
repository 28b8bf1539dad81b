/*
 * Empties editPlaca, editLimiteCredito, editLimiteLitrosVeiculo and inputCep, and passes editPlaca
 * to activity.showIput.
 */
package com.cylenor.qualitypdv.identificaCliente

class OnCreateAction(
    private val activity: IdentfClienteActivity
) : () -> Unit {
    override fun invoke() {
        activity.binding.apply {
            editPlaca.setText("")
            activity.showIput(editPlaca)
            editLimiteCredito.setText("")
            editLimiteLitrosVeiculo.setText("")
            inputCep.setText("")
        }
    }
}
