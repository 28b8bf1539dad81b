/*
 * Compares a typed password with the chosen driver's password. A mismatch shows an "incorrect
 * password" toast. A match either opens the vehicle password dialog or goes straight to
 * fillClientAndValidate.
 */
package com.cylenor.qualitypdv.identificaCliente

import com.cylenor.qualitypdv.model.Cliente

class StartFinishSenhaCheck(
    private val cliente: Cliente,
    private val activity: IdentfClienteActivity
) : (String) -> Unit {
    override fun invoke(senha: String) {
        val motoristaEscolhido = cliente.motoristaEscolhido
        if (senha == motoristaEscolhido!!.senha) {
            val placaList = activity.clienteEscolhido.veiculosCliente?.map { it.placa }
            // The dialog opens only if the client requires it and the plate in editPlaca exactly
            // equals one of its vehicle plates. Any other plate falls through to
            // fillClientAndValidate.
            if(activity.clienteEscolhido.exigeSenhaAgregado() && placaList!=null && placaList.contains(activity.binding.editPlaca.text.toString())){
                activity.viewModel.showSenhaAgregadoDialog = true
            }else{
                activity.fillClientAndValidate()
            }
        } else {
            activity.showToast("Senha Incorreta")
        }
    }
}
